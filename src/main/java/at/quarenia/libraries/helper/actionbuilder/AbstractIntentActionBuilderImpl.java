/*
 * Base for builders that send an intent. The with methods record extras, flags and an action, and
 * each returns this for chaining. onExecute builds the intent through the subclass's createIntent,
 * applies those settings and passes the intent to sendIntent.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

abstract class AbstractIntentActionBuilderImpl extends AbstractActionBuilderImpl implements IntentActionBuilder {

    private final ExtrasBuilder mExtrasBuilder = new ExtrasBuilder();
    /**
     * Flags accumulate by bitwise OR, so withFlags(A) followed by withFlags(B) gives A|B. If no
     * flags are added, the value stays 0 and the setFlags call in onExecute clears whatever flags
     * createIntent set.
     */
    private int mFlags = 0;
    /**
     * Null keeps the action chosen by createIntent.
     */
    private String mAction = null;

    AbstractIntentActionBuilderImpl(CoreBuilder coreBuilder) {
        super(coreBuilder);
    }

    /**
     * setFlags replaces any flags createIntent put on the intent. setAction overwrites its action
     * only when withAction gave one. Extras are applied last, just before sending.
     */
    @Override
    public void onExecute(Context context) {
        Intent intent = createIntent(context);
        if (mAction != null) {
            intent.setAction(mAction);
        }
        intent.setFlags(mFlags);
        mExtrasBuilder.applyTo(context, intent);
        sendIntent(context, intent);
    }

    @Override
    public IntentActionBuilder withExtra(String key, String value) {
        // Stored until onExecute passes the recorded extras to the intent through applyTo.
        mExtrasBuilder.putExtra(key, value);

        return this;
    }

    @Override
    public IntentActionBuilder withResourceExtra(String key, int valueResId) {
        mExtrasBuilder.putResourceExtra(key, valueResId);

        return this;
    }

    @Override
    public IntentActionBuilder withExtra(String key, float value) {
        mExtrasBuilder.putExtra(key, value);

        return this;
    }

    @Override
    public IntentActionBuilder withExtra(String key, double value) {
        mExtrasBuilder.putExtra(key, value);

        return this;
    }

    @Override
    public IntentActionBuilder withExtra(String key, int value) {
        mExtrasBuilder.putExtra(key, value);

        return this;
    }

    @Override
    public IntentActionBuilder withExtra(String key, long value) {
        mExtrasBuilder.putExtra(key, value);

        return this;
    }

    @Override
    public IntentActionBuilder withExtra(String key, String[] values) {
        mExtrasBuilder.putExtra(key, values);

        return this;
    }

    @Override
    public IntentActionBuilder withExtra(String key, Serializable value) {
        mExtrasBuilder.putExtra(key, value);

        return this;
    }

    @Override
    public IntentActionBuilder withExtra(String key, Bundle value) {
        mExtrasBuilder.putExtra(key, value);

        return this;
    }

    @Override
    public IntentActionBuilder withFlags(int flags) {
        mFlags |= flags;

        return this;
    }

    @Override
    public IntentActionBuilder withAction(String action) {
        // The last call wins, and passing null keeps the action that createIntent put on the
        // intent.
        mAction = action;

        return this;
    }

    protected abstract Intent createIntent(Context context);

    protected abstract void sendIntent(Context context, Intent intent);
}
