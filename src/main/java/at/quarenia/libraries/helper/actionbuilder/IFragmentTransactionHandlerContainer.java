/*
 * Holds one fragment transaction handler that callers can read and replace.
 */
package at.quarenia.libraries.helper.actionbuilder;

interface IFragmentTransactionHandlerContainer {
    IBaseFragmentTransactionHandler<?> get();

    void set(IBaseFragmentTransactionHandler<?> handler);
}
