/*
 * View-intent action that opens a Play Store listing. The three constructors differ only in how
 * the package name is supplied, and each one goes through PlaystoreUriContainer.newInstance. When
 * no app can handle the intent, sending logs a warning instead of throwing.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PlaystoreIntentActionBuilderImpl extends AbstractViewIntentActionBuilderImpl<PlaystoreUriContainer> {

    PlaystoreIntentActionBuilderImpl(CoreBuilder builder, IStringContainer packageNameContainer) {
        super(builder, PlaystoreUriContainer.newInstance(packageNameContainer));
    }

    PlaystoreIntentActionBuilderImpl(CoreBuilder builder, String packageName) {
        super(builder, PlaystoreUriContainer.newInstance(packageName));
    }

    PlaystoreIntentActionBuilderImpl(CoreBuilder builder, int stringResId) {
        super(builder, PlaystoreUriContainer.newInstance(stringResId));
    }

    @Override
    protected void sendIntent(Context context, Intent intent) {
        // Without this catch, an ActivityNotFoundException from startActivity would reach the
        // caller of execute.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(PlaystoreIntentActionBuilderImpl.class.getSimpleName(), "Playstore App not installed!", e);
        }
    }
}
