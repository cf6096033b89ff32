package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects extras under their keys. String resources are kept as ids and resolved with the
 * Context the extras are applied with.
 */
class ExtrasBuilder {

    private final Bundle mExtras = new Bundle();
    private final Map<String, Integer> mResourceExtras = new LinkedHashMap<String, Integer>();

    public void putExtra(String key, String value) {
        mExtras.putString(key, value);
    }

    public void putExtra(String key, float value) {
        mExtras.putFloat(key, value);
    }

    public void putExtra(String key, double value) {
        mExtras.putDouble(key, value);
    }

    public void putExtra(String key, int value) {
        mExtras.putInt(key, value);
    }

    public void putExtra(String key, long value) {
        mExtras.putLong(key, value);
    }

    public void putExtra(String key, boolean value) {
        mExtras.putBoolean(key, value);
    }

    public void putExtra(String key, String[] values) {
        mExtras.putStringArray(key, values);
    }

    /**
     * Also takes enums, classes and boxed values; null is kept under its key.
     */
    public void putExtra(String key, Serializable value) {
        mExtras.putSerializable(key, value);
    }

    public void putExtra(String key, Bundle value) {
        mExtras.putBundle(key, value);
    }

    /**
     * Copies every entry of the bundle; a null bundle adds nothing.
     */
    public void putExtras(Bundle extras) {
        if (extras != null) {
            mExtras.putAll(extras);
        }
    }

    public void putResourceExtra(String key, int stringResId) {
        mResourceExtras.put(key, stringResId);
    }

    /**
     * Returns a new Bundle on every call, with the resource extras resolved through the context.
     */
    public Bundle toBundle(Context context) {
        final Bundle bundle = new Bundle(mExtras);
        for (Map.Entry<String, Integer> entry : mResourceExtras.entrySet()) {
            bundle.putString(entry.getKey(), context.getString(entry.getValue()));
        }
        return bundle;
    }

    public void applyTo(Context context, Intent intent) {
        intent.putExtras(toBundle(context));
    }

    public void applyTo(Context context, Bundle bundle) {
        bundle.putAll(toBundle(context));
    }
}
