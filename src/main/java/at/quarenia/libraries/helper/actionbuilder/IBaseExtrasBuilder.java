package at.quarenia.libraries.helper.actionbuilder;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Extras options shared by the intent and fragment activity builders.
 */
public interface IBaseExtrasBuilder<T> {

    T withExtra(String key, String value);

    /**
     * The string resource is resolved with the executing Context.
     */
    T withResourceExtra(String key, int valueResId);

    T withExtra(String key, float value);

    T withExtra(String key, double value);

    T withExtra(String key, int value);

    T withExtra(String key, long value);

    T withExtra(String key, String[] values);

    T withExtra(String key, Serializable value);

    T withExtra(String key, Bundle value);
}
