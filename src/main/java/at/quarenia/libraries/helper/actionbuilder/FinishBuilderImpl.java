/*
 * Finishes the Activity passed as the Context when run, and throws IllegalStateException for any
 * other Context, such as an application Context.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.Activity;
import android.content.Context;

class FinishBuilderImpl extends AbstractActionBuilderImpl implements ActionBuilder {

    public FinishBuilderImpl(CoreBuilder builder) {
        super(builder);
    }

    @Override
    public void onExecute(Context context) {
        if(!(context instanceof Activity)) {
            throw new IllegalStateException("Tried to call finish() without being in an Activity context!");
        }
        ((Activity)context).finish();
    }
}
