package at.quarenia.libraries.helper.persistence.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database. Tables are not made here but on the first use of each entity class, by
 * PersistenceApplication.checkClass.
 */
class BaseSQLiteOpenHelper extends SQLiteOpenHelper {

    BaseSQLiteOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
