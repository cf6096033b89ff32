/*
 * Collects transaction actions in the order they are added and runs all of them inside one
 * androidx FragmentTransaction, which is committed once at the end. The Context must be a
 * FragmentActivity, because its support FragmentManager begins the transaction.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

class SupportFragmentTransactionHandlerImpl implements ISupportFragmentTransactionHandler {

    private final List<ISupportFragmentTransactionAction> actions = new ArrayList<>();

    @Override
    public void performTransaction(Context context) {
        // Any other kind of Context fails fast with IllegalStateException before a transaction is
        // begun.
        if(!(context instanceof FragmentActivity)) {
            throw new IllegalStateException("FragmentTransactions can only be performed in Activities. The context has to be a subclass of FragmentActivity.");
        }

        final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();

        for(ISupportFragmentTransactionAction action : actions) {
            action.performTransaction(context, transaction);
        }

        // The transaction is committed even when no actions were added.
        transaction.commit();
    }

    @Override
    public void addAction(ISupportFragmentTransactionAction action) {
        actions.add(action);
    }
}
