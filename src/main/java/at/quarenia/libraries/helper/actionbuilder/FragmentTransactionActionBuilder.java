package at.quarenia.libraries.helper.actionbuilder;

/**
 * Chooses how and where a fragment goes, e.g. transaction().replace(containerId).with(cls).
 */
public interface FragmentTransactionActionBuilder {

    FragmentTransactionActionBuilder replace(int containerId);

    FragmentTransactionActionBuilder add(int containerId);

    /**
     * The fragment is instantiated from its class when the transaction runs.
     */
    FragmentTransactionOptionsBuilder with(Class<?> fragmentClass);
}
