/*
 * Starts the activity named by a class-based intent, passing the intent to Context.startActivity.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

class ActivityClassIntentActionBuilderImpl<T> extends ClassIntentActionBuilderImpl<T> {

	ActivityClassIntentActionBuilderImpl(CoreBuilder builder, Class<T> cls) {
		super(builder, cls);
	}

	@Override
	protected void sendIntent(Context context, Intent intent) {
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
		// OR-ing keeps any flags already set.
		if (!(context instanceof Activity))
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
