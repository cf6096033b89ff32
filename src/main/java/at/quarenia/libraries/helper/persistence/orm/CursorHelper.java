/*
 * Copies the cursor's current row into a new ContentValues keyed by column name. The caller must
 * position the cursor on a row first.
 */
package at.quarenia.libraries.helper.persistence.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

class CursorHelper {

    /**
     * Create ContentValues from the current row of a Cursor.
     */
    public static ContentValues getContentValuesFromCursor(Cursor cursor) {
        ContentValues contentValues = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
        return contentValues;
    }

}
