/*
 * Fragment transaction handler type that runs androidx transaction actions.
 */
package at.quarenia.libraries.helper.actionbuilder;

interface ISupportFragmentTransactionHandler extends IBaseFragmentTransactionHandler<ISupportFragmentTransactionAction> {
}
