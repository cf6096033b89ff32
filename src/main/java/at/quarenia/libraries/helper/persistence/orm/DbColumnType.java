/*
 * Maps Java classes to the SQL type names used when tables are created.
 */
package at.quarenia.libraries.helper.persistence.orm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

enum DbColumnType {
    TEXT("TEXT", String.class), BIGINT("BIGINT", Long.class), INT("INTEGER", Boolean.class, Integer.class, Short.class),
    REAL("FLOAT", Float.class, Double.class), BLOB("BLOB", Byte.class, byte[].class);
    private final String sqlType;

    private final List<Class<?>> classes;

    private DbColumnType(String sqlType, Class<?>... classes) {
        this.sqlType = sqlType;
        this.classes = new ArrayList<>();
        Collections.addAll(this.classes, classes);
    }

    public Boolean containsClass(Class<?> cls) {
        return classes.contains(cls);
    }

    @Override
    public String toString() {
        // Returns the SQL text, so DbColumn.toString yields, for example, "mName TEXT".
        return sqlType;
    }

    /**
     * Resolves which SQL Type an entity needs
     * to create the table.
     * @param cls java class
     * @return returns the DbColumnType
     */
    public static DbColumnType getDbType(Class<?> cls) {
        for(DbColumnType type : DbColumnType.values()) {
            // Constants are scanned in declaration order and matched by exact Class equality.
            // Primitives such as int.class are not listed, so they fall through to BLOB.
            if(type.containsClass(cls)) return type;
        }
        return BLOB;
    }
}
