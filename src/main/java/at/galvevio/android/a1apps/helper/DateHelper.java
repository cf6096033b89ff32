/*
 * Formats and parses dates with a new SimpleDateFormat built from the given pattern on each call,
 * so no formatter instance is shared between callers.
 */
package at.galvevio.android.a1apps.helper;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

    public static String format(String pattern, Date date) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static Date parse(String pattern, String date) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            // Text that does not match the pattern is logged as a warning, and the caller gets
            // null instead of an exception.
            Log.w(DateHelper.class.getSimpleName(), "Could not parse text \"" + date + "\" with pattern \"" + pattern + "\".");
            return null;
        }
    }
}
