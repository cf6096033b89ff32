/*
 * Fragment transaction action for androidx fragments. It writes its operations into a transaction
 * it is given and does not commit that transaction itself.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

interface ISupportFragmentTransactionAction extends IBaseFragmentTransactionAction<ISupportFragmentContainer<?>, Fragment> {
    void performTransaction(Context context, FragmentTransaction transaction);
}
