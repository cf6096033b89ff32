/*
 * Maps an @Entity class to a table by reflection. The constructor checks the annotations, collects
 * the columns and precomputes their names. Column index i always refers to fields[i], so the name,
 * class, value and setter accessors all agree on one order. The @Id field is stored under
 * PersistenceApplication.COLUMN_ID whatever its Java name is, and the table is named after the
 * class's simple name.
 */
package at.quarenia.libraries.helper.persistence.orm;

import at.quarenia.libraries.helper.persistence.annotations.Entity;
import at.quarenia.libraries.helper.persistence.annotations.Id;
import at.quarenia.libraries.helper.persistence.annotations.Ignore;
import at.quarenia.libraries.helper.persistence.orm.exceptions.EntityException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * TableDescriptor built from the annotations on the class' fields.
 */
class AnnotationTableDescriptor<T> implements TableDescriptor<T> {

    private final Class<T> cls;
    /**
     * Holds the column order. idField is the same Field object as one entry here, which is why
     * getColumnName can compare by identity.
     */
    private final Field fields[];
    private final Field idField;

    private final String columnsArray[];

    AnnotationTableDescriptor(Class<T> cls) {
        this.cls = cls;
        // This check runs before any reflection. A class without @Entity fails with
        // IllegalStateException, not EntityException.
        if(!cls.isAnnotationPresent(Entity.class)) throw new IllegalStateException("Only classes annotated with @Entity can be persisted!");

        // Only fields declared on cls itself are read, not inherited ones. Every instance field
        // without @Ignore becomes a column, in the order getDeclaredFields returns them.
        Field fields[] = cls.getDeclaredFields();
        List<Field> fieldList = new ArrayList<>();
        Field idField = null;
        for(Field field : fields) {
            if(field.isAnnotationPresent(Ignore.class) || Modifier.isStatic(field.getModifiers())) continue;
            // Lets the later get and set calls reach private fields too, including the id field.
            field.setAccessible(true);

            if(field.isAnnotationPresent(Id.class)) {
                // The type must be exactly Long.class, so primitive long is rejected. A boxed id
                // can be null, which is how isIdSet tells a new entity apart.
                if(field.getType() != Long.class) throw new EntityException("The @Id field has to be a Long! Using long or any other type is not permitted.");
                if(idField != null) throw new EntityException("There can only be one @Id field per class!");
                idField = field;
            }

            // The id field is added as a column too, so it is written and read with the other
            // data.
            fieldList.add(field);
        }

        this.fields = fieldList.toArray(new Field[fieldList.size()]);
        // Checked only after the loop, because the @Id field may appear at any position in the
        // declared order.
        if(idField == null) throw new EntityException("Every entity need to have a Long @Id field!");
        this.idField = idField;

        // Runs after fields and idField are assigned, because getColumnName reads both. For fields
        // {mId, mName} the result is {"_id", "mName"}.
        int columnCount = getColumnCount();
        columnsArray = new String[columnCount];
        for(int i = 0; i < columnCount; i++) {
            columnsArray[i] = getColumnName(i);
        }
    }

    @Override
    public String getTableName() {
        return cls.getSimpleName();
    }

    @Override
    public int getColumnCount() {
        return fields.length;
    }

    @Override
    public Class<?> getColumnClass(int index) {
        return fields[index].getType();
    }

    @Override
    public String getColumnName(int index) {
        Field field = fields[index];
        if(field == idField) return PersistenceApplication.COLUMN_ID;
        return field.getName();
    }

    @Override
    public Object getColumnValue(int index, T entity) {
        try {
            return fields[index].get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Some Fields are not accessible to the ORM!", e);
        }
    }

    @Override
    public void setObjectValue(int index, T entity, Object value) {
        try {
            fields[index].set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Some Fields could not be set by the ORM!", e);
        }
    }

    @Override
    public String[] getColumnArray() {
        // Each call returns the same array built in the constructor; it is not rebuilt.
        return columnsArray;
    }

    @Override
    public T createNewInstance() {
        try {
            return cls.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException("Could not instantiate Entity! A public empty constructor is required!", e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not instantiate Entity! A public empty constructor is required!", e);
        }
    }

    @Override
    public boolean isIdSet(T entity) {
        try {
            // A null id means the entity is not stored yet. saveTo then assigns a generated id
            // before inserting.
            return idField.get(entity) != null;
        } catch (IllegalAccessException e) {
            throw new EntityException("The @Id field was unaccessable to the orm. Check your entity!", e);
        }
    }

    @Override
    public long getId(T entity) {
        try {
            // The Long is unboxed, so a null id here throws NullPointerException.
            return (Long)idField.get(entity);
        } catch (IllegalAccessException e) {
            throw new EntityException("The @Id field was unaccessable to the orm. Check your entity!", e);
        }
    }

    @Override
    public void setId(T entity, long id) {
        try {
            // The long is autoboxed to Long, which matches the type the constructor enforced.
            idField.set(entity, id);
        } catch (IllegalAccessException e) {
            throw new EntityException("The @Id field was unaccessable to the orm. Check your entity!", e);
        }
    }
}
