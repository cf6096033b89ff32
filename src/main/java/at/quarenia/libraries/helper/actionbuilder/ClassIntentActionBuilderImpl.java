/*
 * Builds an explicit intent naming the stored component class; subclasses decide how it is sent,
 * as the activity subclass does with startActivity.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.content.Intent;

abstract class ClassIntentActionBuilderImpl<T> extends AbstractIntentActionBuilderImpl {

	private final Class<T> cls;

	ClassIntentActionBuilderImpl(CoreBuilder builder, Class<T> clazz) {
		super(builder);
		this.cls = clazz;
	}

	@Override
    protected Intent createIntent(Context context) {
		return new Intent(context, cls);
	}
}
