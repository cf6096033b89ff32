/*
 * Sends a broadcast intent that carries only the stored action, either system-wide through
 * Context.sendBroadcast or, after local() was called, within the app through
 * LocalBroadcastManager.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class BroadcastIntentActionBuilderImpl extends AbstractIntentActionBuilderImpl implements BroadcastBuilder {

	private final String action;
    /**
     * False by default, and local() only ever sets it, so a builder once made local stays local;
     * it is read when the intent is sent.
     */
    private boolean local = false;

	public BroadcastIntentActionBuilderImpl(CoreBuilder builder, String action) {
		super(builder);
		this.action = action;
	}

	@Override
    protected Intent createIntent(Context context) {
		return new Intent(action);
	}

	@Override
    protected void sendIntent(Context context, Intent intent) {
        if (local) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            context.sendBroadcast(intent);
        }
    }

    @Override
    public BroadcastBuilder local() {
        local = true;
        return this;
    }
}
