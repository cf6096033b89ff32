package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

/**
 * One step of a chain, run with the Context the chain is executed with.
 */
public interface IAction {
    void onExecute(Context context);
}
