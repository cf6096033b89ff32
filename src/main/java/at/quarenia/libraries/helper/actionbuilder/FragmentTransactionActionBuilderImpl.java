/*
 * replace and add record the operation type and container id on one action object and return this,
 * so the chain can go on. with then adds the fragment class to that action and hands the action
 * and the shared CoreBuilder to a new options builder.
 */
package at.quarenia.libraries.helper.actionbuilder;

/**
 * Fills one androidx transaction action; only the options builder returned by with() joins the
 * chain and runs it.
 */
class FragmentTransactionActionBuilderImpl implements FragmentTransactionActionBuilder {

    private final CoreBuilder coreBuilder;
    private final SupportFragmentTransactionActionImpl action = new SupportFragmentTransactionActionImpl();

    FragmentTransactionActionBuilderImpl(CoreBuilder coreBuilder) {
        this.coreBuilder = coreBuilder;
    }

    @Override
    public FragmentTransactionActionBuilder replace(int containerId) {
        // A later call to replace or add sets the type and container again on the same action.
        action.setActionType(FragmentTransactionActionType.REPLACE);
        action.setTargetContainerId(containerId);
        return this;
    }

    @Override
    public FragmentTransactionActionBuilder add(int containerId) {
        action.setActionType(FragmentTransactionActionType.ADD);
        action.setTargetContainerId(containerId);
        return this;
    }

    @Override
    public FragmentTransactionOptionsBuilder with(Class<?> fragmentClass) {
        // Calling with again on this builder adds to the same action and returns a second options
        // builder over it.
        action.addFragments(fragmentClass);
        return new FragmentTransactionOptionsBuilder(coreBuilder, action);
    }
}
