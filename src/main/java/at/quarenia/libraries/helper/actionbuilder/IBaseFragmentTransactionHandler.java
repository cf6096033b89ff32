package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

/**
 * Collects transaction actions of type A and runs them in one transaction.
 */
interface IBaseFragmentTransactionHandler<A> {

    void performTransaction(Context context);

    void addAction(A action);
}
