/*
 * Class-based intent action that sends the built intent with Context.startService, so the target
 * class is started as a service.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.content.Intent;

class ServiceClassIntentActionBuilderImpl<T> extends ClassIntentActionBuilderImpl<T> {

    ServiceClassIntentActionBuilderImpl(CoreBuilder builder, Class<T> clazz) {
        super(builder, clazz);
    }

    @Override
    protected void sendIntent(Context context, Intent intent) {
        context.startService(intent);
    }
}
