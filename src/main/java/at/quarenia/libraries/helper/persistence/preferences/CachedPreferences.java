package at.quarenia.libraries.helper.persistence.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences that store lists as well. Single values are kept in the SharedPreferences,
 * which hold them in memory for every instance over the same name. A list is stored as its
 * serialized form in Base64 text, and the decoded list is cached here together with that text; it
 * is decoded again only when the stored text changed, also when another instance wrote it.
 */
class CachedPreferences {

    private final SharedPreferences preferences;

    private final Map<String, CachedList> listCache = new ConcurrentHashMap<>();

    CachedPreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    /**
     * Returns the stored value with the type it was written in, or defaultValue when the key was
     * never written.
     */
    public <T> T get(String key, T defaultValue) {
        Map<String, ?> values = preferences.getAll();
        return values.containsKey(key) ? (T) values.get(key) : defaultValue;
    }

    /**
     * Stores a Boolean, Integer, Long, Float or String. A null value removes the key.
     * @return true if the value was written
     */
    public boolean put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, (String) value);
        return editor.commit();
    }

    /**
     * Returns a copy of the stored list, which the caller may change freely, or defaultValue when
     * the key was never written.
     */
    public <T> List<T> getList(String key, List<T> defaultValue) {
        String text = preferences.getString(key, null);
        if (text == null) return defaultValue;
        CachedList cached = listCache.get(key);
        if (cached == null || !text.equals(cached.text)) {
            cached = new CachedList(text, decode(text));
            listCache.put(key, cached);
        }
        return new ArrayList<>((List<T>) cached.list);
    }

    /**
     * Stores a copy of the list. Its items must be Serializable.
     * @return true if the list was written
     */
    public <T> boolean putList(String key, List<T> list) {
        List<Object> copy = new ArrayList<Object>(list);
        String text = encode(copy);
        listCache.put(key, new CachedList(text, copy));
        return preferences.edit().putString(key, text).commit();
    }

    private static String encode(List<Object> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream stream = new ObjectOutputStream(bytes);
            stream.writeObject(list);
            stream.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException("Could not serialize the list. All items have to be Serializable!", e);
        }
    }

    private static List<Object> decode(String text) {
        try {
            ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return (List<Object>) stream.readObject();
            } finally {
                stream.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read the stored list.", e);
        }
    }

    private static class CachedList {

        private final String text;
        private final List<Object> list;

        private CachedList(String text, List<Object> list) {
            this.text = text;
            this.list = list;
        }
    }
}
