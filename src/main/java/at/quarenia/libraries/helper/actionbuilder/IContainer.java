package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

/**
 * Yields a value on demand, resolved against the given Context when needed.
 */
interface IContainer<T> {
    T get(Context context);
}
