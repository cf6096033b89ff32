/*
 * Toast action whose only option is its display length.
 */
package at.quarenia.libraries.helper.actionbuilder;

public interface ToastActionBuilder extends ActionBuilder {
    ToastActionBuilder withLength(ToastLength length);
}
