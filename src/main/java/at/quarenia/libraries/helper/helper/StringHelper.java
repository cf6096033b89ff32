/*
 * Null-tolerant string utilities: joining list or array items with a separator, trimming, and
 * converting an array element by element into strings.
 */
package at.quarenia.libraries.helper.helper;

import java.util.List;

public class StringHelper {

	/**
	 * The format argument is a separator placed between items, not a pattern; null items are
	 * skipped without a separator, so ", " with [a, null, b] gives "a, b", and a null or all-null
	 * list gives "".
	 */
	public static <T> String format(String format, List<T> strings) {
		if(strings != null) {
			final StringBuilder builder = new StringBuilder();
			int count = 0;
			for(T string : strings) {
				if(string == null) continue;
				// count holds how many items have been written, so the separator goes only before
				// the second and later ones.
				if(count > 0) {
					builder.append(format);
				}
				builder.append(string.toString());
				count++;
			}
			return builder.toString();
		}
		return "";
	}

	/**
	 * Follows the same joining rules as the list overload; a null array gives "".
	 */
	public static String format(String format, Object...objects) {
		if(objects != null) {
			final StringBuilder builder = new StringBuilder();
			int count = 0;
			for(Object object : objects) {
				if(object == null) continue;
				if(count > 0) {
					builder.append(format);
				}
				builder.append(object.toString());
				count++;
			}
			return builder.toString();
		}
		return "";
	}
	
	public static String trim(String string) {
		if(string != null) {
			return string.trim();
		}
		return null;
	}
	
	public static <T> String[] toStringArray(T[] objects) {
		if(objects != null) {
			final String[] strings = new String[objects.length];
			for(int i = 0; i < objects.length; i++) {
				// String.valueOf turns a null element into the text "null" instead of skipping it,
				// so the result keeps the input's length and order.
				strings[i] = String.valueOf(objects[i]);
			}
			return strings;
		}
		return null;
	}
}
