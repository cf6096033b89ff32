package at.quarenia.libraries.helper.persistence.orm;

/**
 * toString() yields a column definition fragment, e.g. a String column "title" gives "title TEXT".
 */
class DbColumn {
    private final Class<?> cls;
    private final DbColumnType type;
    private final String name;

    /**
     * Represents an object used by the ORM to
     * manage columns. (Currently linked to java fields)
     */
    public DbColumn(String name, Class<?> cls) {
        this.cls = cls;
        // The SQL type is resolved once, here.
        this.type = DbColumnType.getDbType(cls);
        this.name = name;
    }

    public Class<?> getColumnClass() {
        return cls;
    }

    public DbColumnType getColumnType() {
        return type;
    }

    public String getColumnName() {
        return name;
    }

    @Override
    public String toString() {
        return String.format("%s %s", name, type);
    }
}
