/*
 * Shows WebFragment in an activity by wrapping a FragmentActivityBuilder created through
 * ActionFactory.show. Every option setter forwards to that inner builder and returns this, so
 * chaining keeps the web builder's type. Executing simply executes the inner builder with the same
 * Context.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

class WebFragmentActivityBuilderImpl extends AbstractActionBuilderImpl implements WebFragmentActivityBuilder {

    private final FragmentActivityBuilder builder;

    public WebFragmentActivityBuilderImpl(CoreBuilder builder, String url) {
        super(builder);
        // The URL travels as an extra.
        this.builder = ActionFactory.show(WebFragment.class).withExtra(WebFragment.EXTRA_URL, url);
    }

    @Override
    public void onExecute(Context context) {
        // The inner builder does the launching; this class only collects the options and forwards
        // them.
        builder.execute(context);
    }

    @Override
    public WebFragmentActivityBuilder withTheme(int theme) {
        builder.withTheme(theme);
        return this;
    }

    @Override
    public WebFragmentActivityBuilder withJavascript(boolean enabled) {
        // The JavaScript setting is sent as another extra alongside the URL, under WebFragment's
        // key.
        builder.withExtra(WebFragment.EXTRA_JAVASCRIPT_ENABLED, enabled);
        return this;
    }

    @Override
    public WebFragmentActivityBuilder withTitle(String title) {
        builder.withTitle(title);
        return this;
    }

    @Override
    public WebFragmentActivityBuilder withTitle(int resId) {
        builder.withTitle(resId);
        return this;
    }

    @Override
    public WebFragmentActivityBuilder withFlags(int flags) {
        builder.withFlags(flags);
        return this;
    }

    @Override
    public WebFragmentActivityBuilder withUpNavigation(boolean enabled) {
        builder.withUpNavigation(enabled);
        return this;
    }

    @Override
    public WebFragmentActivityBuilder withUpNavigation(Class<?> parentActivity) {
        builder.withUpNavigation(parentActivity);
        return this;
    }

    @Override
    public WebFragmentActivityBuilder withOrientation(ActivityOrientation orientation) {
        builder.withOrientation(orientation);
        return this;
    }
}
