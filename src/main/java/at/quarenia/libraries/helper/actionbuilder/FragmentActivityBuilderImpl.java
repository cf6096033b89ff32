/*
 * Starts ActionActivity and passes it, as extras, the fragment class cls, its argument bundle, a
 * title, the up-navigation setting and target, a theme and an orientation. The setters only record
 * state, and onExecute turns it into one start action executed on the given Context. Extras
 * collected through the withExtra methods go to extrasBuilder, whose applyTo receives the argument
 * bundle just before that bundle is sent.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

class FragmentActivityBuilderImpl<T> extends AbstractActionBuilderImpl implements FragmentActivityBuilder {

    private final ExtrasBuilder extrasBuilder;

    /**
     * Sent unchanged as the fragment class extra; this builder never instantiates it.
     */
    private final Class<T> cls;

    private final TitleContainer titleContainer = new TitleContainer();

    /**
     * Used when withOrientation is never called, and sent as its orientation code.
     */
    private ActivityOrientation orientation = ActivityOrientation.PORTRAIT;

    /**
     * Accumulates: each withFlags call ORs in more bits, and no call removes one.
     */
    private int flags = 0;

    private boolean upNavigationEnabled = true;
    private Class<?> upTarget = null;

    /**
     * Sent as it is when withTheme was never called.
     */
    private int themeResId = -1;

    /**
     * withArguments replaces this bundle entirely, so earlier arguments are dropped. onExecute
     * still hands whichever bundle is current to extrasBuilder.
     */
    private Bundle arguments = new Bundle();

    public FragmentActivityBuilderImpl(CoreBuilder coreBuilder, Class<T> cls) {
        super(coreBuilder);
        this.cls = cls;
        this.extrasBuilder = new ExtrasBuilder();
    }

    @Override
    public FragmentActivityBuilder withTheme(int resId) {
        themeResId = resId;
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, String value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withResourceExtra(String key, int resId) {
        extrasBuilder.putResourceExtra(key, resId);
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, float value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, double value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, int value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, long value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, String[] value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, Serializable value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withExtra(String key, Bundle value) {
        extrasBuilder.putExtra(key, value);
        return this;
    }

    @Override
    public FragmentActivityBuilder withTitle(String title) {
        titleContainer.setTitle(title);
        return this;
    }

    @Override
    public FragmentActivityBuilder withTitle(int titleResId) {
        titleContainer.setTitle(titleResId);
        return this;
    }

    @Override
    public void onExecute(Context context) {
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case, and the stored flags stay unchanged.
        int intentFlags = context instanceof Activity ? flags : flags | Intent.FLAG_ACTIVITY_NEW_TASK;
        // This must come before the start builder is assembled, because the same bundle object is
        // passed as the fragment bundle below.
        extrasBuilder.applyTo(context, arguments);

        // For a RESOURCE title the int resource ID is sent as the title, otherwise the string,
        // which is null when no title was set.
        ActionFactory.start(ActionActivity.class)
                .withExtra(ActionActivity.EXTRA_TITLE_TYPE, titleContainer.getTitleType())
                .withExtra(ActionActivity.EXTRA_TITLE, titleContainer.getTitleType() == ActionActivity.TitleType.RESOURCE ? titleContainer.getTitleResId() : titleContainer.getTitle())
                .withExtra(ActionActivity.EXTRA_FRAGMENT_CLASS, cls)
                .withExtra(ActionActivity.EXTRA_FRAGMENT_BUNDLE, arguments)
                .withExtra(ActionActivity.EXTRA_UP_NAVIGATION_ENABLED, upNavigationEnabled)
                .withExtra(ActionActivity.EXTRA_UP_NAVIGATION_TARGET, upTarget)
                .withExtra(ActionActivity.EXTRA_THEME, themeResId)
                .withExtra(ActionActivity.EXTRA_ORIENTATION, orientation.getOrientationCode())
                .withFlags(intentFlags)
                .execute(context);
    }

    @Override
    public FragmentActivityBuilder withFlags(int flag) {
        flags |= flag;
        return this;
    }

    @Override
    public FragmentActivityBuilder withUpNavigation(boolean enabled) {
        this.upNavigationEnabled = enabled;
        return this;
    }

    @Override
    public FragmentActivityBuilder withUpNavigation(Class<?> target) {
        this.upTarget = target;
        this.upNavigationEnabled = true;
        return this;
    }

    @Override
    public FragmentActivityBuilder withArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    @Override
    public FragmentActivityBuilder withOrientation(ActivityOrientation orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Only the last setTitle call counts, since each one overwrites the type. The other value
     * remains, but onExecute does not read it.
     */
    private class TitleContainer {

        private ActionActivity.TitleType titleType = ActionActivity.TitleType.NONE;
        private String title;
        private int titleResId;

        public void setTitle(String title) {
            this.title = title;
            this.titleType = ActionActivity.TitleType.STRING;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public void setTitle(int titleResId) {
            this.titleResId = titleResId;
            this.titleType = ActionActivity.TitleType.RESOURCE;
        }

        public ActionActivity.TitleType getTitleType() {
            return titleType;
        }

    }
}
