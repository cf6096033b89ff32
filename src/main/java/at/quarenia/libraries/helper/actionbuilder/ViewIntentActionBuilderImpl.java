/*
 * General view-intent action. Its URI comes from a ready-made container, a path string parsed at
 * construction, or a string resource parsed from the Context each time it is looked up.
 */
package at.quarenia.libraries.helper.actionbuilder;

class ViewIntentActionBuilderImpl extends AbstractViewIntentActionBuilderImpl<IUriContainer> {

    ViewIntentActionBuilderImpl(CoreBuilder builder, IUriContainer uriContainer) {
        super(builder, uriContainer);
    }

    ViewIntentActionBuilderImpl(CoreBuilder builder, String path) {
        super(builder, new PathUriContainer(path));
    }

    ViewIntentActionBuilderImpl(CoreBuilder builder, int resId) {
        super(builder, new ResourceUriContainer(resId));
    }
}
