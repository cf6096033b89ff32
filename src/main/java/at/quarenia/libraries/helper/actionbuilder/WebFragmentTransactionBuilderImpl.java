/*
 * Adds a JavaScript extra to the fragment transaction options builder it was given. Executing does
 * nothing in this class, and shouldRegisterBuilder returns false to opt out of builder
 * registration.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

public class WebFragmentTransactionBuilderImpl extends AbstractActionBuilderImpl implements WebFragmentTransactionBuilder {

    private final FragmentTransactionOptionsBuilder builder;

    WebFragmentTransactionBuilderImpl(CoreBuilder coreBuilder, FragmentTransactionOptionsBuilder builder) {
        super(coreBuilder);
        this.builder = builder;
    }

    @Override
    public ActionBuilder withJavascript(boolean enabled) {
        builder.withExtra(WebFragment.EXTRA_JAVASCRIPT_ENABLED, enabled);
        return this;
    }

    @Override
    public void onExecute(Context context) {

    }

    @Override
    protected boolean shouldRegisterBuilder() {
        return false;
    }
}
