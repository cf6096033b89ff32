package at.quarenia.libraries.helper.actionbuilder;

/**
 * Options of the ActionActivity that hosts a shown fragment.
 */
public interface IBaseFragmentActivityBuilder<T> {

    T withTheme(int resId);

    T withTitle(String title);

    T withTitle(int resId);

    T withFlags(int flags);

    T withUpNavigation(boolean enabled);

    T withUpNavigation(Class<?> parentActivity);

    T withOrientation(ActivityOrientation orientation);
}
