package at.quarenia.libraries.helper.actionbuilder;

/**
 * Whether the fragments are added to their container or replace its content.
 */
enum FragmentTransactionActionType {
    ADD,
    REPLACE
}
