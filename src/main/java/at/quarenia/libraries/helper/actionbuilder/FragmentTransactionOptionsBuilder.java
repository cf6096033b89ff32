package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.os.Bundle;

/**
 * Last step of a fragment transaction: sets the fragment arguments and, on execution, commits the
 * action in its own transaction. The context must be a FragmentActivity.
 */
public class FragmentTransactionOptionsBuilder extends AbstractActionBuilderImpl {

    private final ISupportFragmentTransactionAction action;

    FragmentTransactionOptionsBuilder(CoreBuilder coreBuilder, ISupportFragmentTransactionAction action) {
        super(coreBuilder);
        this.action = action;
    }

    /**
     * Every entry of the bundle becomes an argument of the fragment.
     */
    public FragmentTransactionOptionsBuilder withArguments(Bundle arguments) {
        action.getExtrasBuilder().putExtras(arguments);
        return this;
    }

    public FragmentTransactionOptionsBuilder withExtra(String key, boolean value) {
        action.getExtrasBuilder().putExtra(key, value);
        return this;
    }

    @Override
    public void onExecute(Context context) {
        final SupportFragmentTransactionHandlerImpl handler = new SupportFragmentTransactionHandlerImpl();
        handler.addAction(action);
        handler.performTransaction(context);
    }
}
