/*
 * Toast durations; LONG maps to Toast.LENGTH_LONG and SHORT to LENGTH_SHORT.
 */
package at.quarenia.libraries.helper.actionbuilder;

public enum ToastLength {
    LONG,
    SHORT
}
