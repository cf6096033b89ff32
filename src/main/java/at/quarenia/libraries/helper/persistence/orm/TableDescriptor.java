package at.quarenia.libraries.helper.persistence.orm;

/**
 * Describes the table of one entity class. Columns are addressed by index, from 0 to
 * getColumnCount() - 1, in the same order in every method.
 */
interface TableDescriptor<T> {

    public String getTableName();

    public int getColumnCount();

    public Class<?> getColumnClass(int index);

    public String getColumnName(int index);

    public Object getColumnValue(int index, T entity);

    public void setObjectValue(int index, T entity, Object value);

    /**
     * The column names in index order.
     */
    public String[] getColumnArray();

    public T createNewInstance();

    public boolean isIdSet(T entity);

    public long getId(T entity);

    public void setId(T entity, long id);
}
