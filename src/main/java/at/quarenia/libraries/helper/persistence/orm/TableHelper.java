package at.quarenia.libraries.helper.persistence.orm;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Turns a TableDescriptor into SQL and moves entity values into and out of the database.
 */
class TableHelper {

    /**
     * E.g. an entity Note with the fields id (the @Id) and title gives
     * "CREATE TABLE Note (_id BIGINT PRIMARY KEY ON CONFLICT REPLACE, title TEXT)". The conflict
     * clause lets an insert of an existing _id replace that row.
     */
    public static <T> String getCreateQuery(TableDescriptor<T> descriptor) {
        StringBuilder builder = new StringBuilder("CREATE TABLE ").append(descriptor.getTableName()).append(" (");
        for (int i = 0; i < descriptor.getColumnCount(); i++) {
            if (i > 0) builder.append(", ");
            DbColumn column = new DbColumn(descriptor.getColumnName(i), descriptor.getColumnClass(i));
            builder.append(column);
            if (PersistenceApplication.COLUMN_ID.equals(column.getColumnName())) {
                builder.append(" PRIMARY KEY ON CONFLICT REPLACE");
            }
        }
        return builder.append(")").toString();
    }

    /**
     * Every column is put, null values as NULL. Booleans are stored as 1 and 0.
     */
    public static <T> ContentValues itemToContentValues(TableDescriptor<T> descriptor, T entity) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < descriptor.getColumnCount(); i++) {
            String name = descriptor.getColumnName(i);
            Object value = descriptor.getColumnValue(i, entity);
            if (value == null) values.putNull(name);
            else if (value instanceof String) values.put(name, (String) value);
            else if (value instanceof Long) values.put(name, (Long) value);
            else if (value instanceof Integer) values.put(name, (Integer) value);
            else if (value instanceof Short) values.put(name, (Short) value);
            else if (value instanceof Byte) values.put(name, (Byte) value);
            else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
            else if (value instanceof Float) values.put(name, (Float) value);
            else if (value instanceof Double) values.put(name, (Double) value);
            else values.put(name, (byte[]) value);
        }
        return values;
    }

    /**
     * Reads the current row of a cursor whose columns are in descriptor order, as get queries
     * them. The cursor's typed getters are used rather than CursorHelper, whose ContentValues
     * hold REAL values as text of 6 significant digits (pi reads back as 3.14159).
     */
    public static <T> T getItemFromCursor(TableDescriptor<T> descriptor, Cursor cursor) {
        T entity = descriptor.createNewInstance();
        for (int i = 0; i < descriptor.getColumnCount(); i++) {
            descriptor.setObjectValue(i, entity, getValue(cursor, i, descriptor.getColumnClass(i)));
        }
        return entity;
    }

    private static Object getValue(Cursor cursor, int index, Class<?> cls) {
        if (cursor.isNull(index)) return null;
        if (cls == String.class) return cursor.getString(index);
        if (cls == Long.class) return cursor.getLong(index);
        if (cls == Integer.class) return cursor.getInt(index);
        if (cls == Short.class) return cursor.getShort(index);
        if (cls == Byte.class) return (byte) cursor.getInt(index);
        if (cls == Boolean.class) return cursor.getInt(index) != 0;
        if (cls == Float.class) return cursor.getFloat(index);
        if (cls == Double.class) return cursor.getDouble(index);
        return cursor.getBlob(index);
    }
}
