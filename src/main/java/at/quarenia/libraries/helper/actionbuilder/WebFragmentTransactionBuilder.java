package at.quarenia.libraries.helper.actionbuilder;

/**
 * Web fragment shown in a transaction, with JavaScript as its only extra option.
 */
public interface WebFragmentTransactionBuilder extends ActionBuilder {
    ActionBuilder withJavascript(boolean enabled);
}
