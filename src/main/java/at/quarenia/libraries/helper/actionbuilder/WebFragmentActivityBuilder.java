/*
 * Builder for a web fragment shown in an activity; it adds a JavaScript toggle to the shared
 * activity options.
 */
package at.quarenia.libraries.helper.actionbuilder;

public interface WebFragmentActivityBuilder extends ActionBuilder, IBaseFragmentActivityBuilder<WebFragmentActivityBuilder> {

    WebFragmentActivityBuilder withJavascript(boolean enabled);
}
