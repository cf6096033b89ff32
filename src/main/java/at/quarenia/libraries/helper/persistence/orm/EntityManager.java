package at.quarenia.libraries.helper.persistence.orm;

import java.util.List;

/**
 * Implemented by PersistenceApplication. EntityManagerFactory returns the application context cast
 * to this type, so all callers share one instance, one database and one set of listeners. In get,
 * whereClause null selects every row, and values bind to its '?' placeholders in order, so their
 * count must match.
 */
public interface EntityManager {

    /**
     * Adds or replaces Entity in the Database.
     * If the Entity is new it will be added.
     * If the Entity already exists it will be replaced.
     * @param entity The entity to save to the database
     */
    public <T> boolean save(T entity);

    /**
     * Adds or replaces Entity in the Database.
     * If the Entity is new it will be added.
     * If the Entity already exists it will be replaced.
     * @param entities A list of entities to be saved to the database
     */
    public <T> void save(List<T> entities);

    /**
     * Deletes an Entity from the Database.
     * If the Object does not exist it will be ignored.
     */
    public <T> boolean delete(T entity);

    /**
     * Deletes an Entity from the Database.
     * If the Objects does not exist they will be ignored.
     */
    public <T> void delete(List<T> entities);

    /**
     * Deletes all Entities of a Class from the Database.
     */
    public <T> boolean deleteAll(Class<T> cls);

    /**
     * Returns all Entities of a specific class that match a specific where clause.
     * The values are in the order of the '?' in the statement.
     * e.g. get(Object.class, "[name] = ?", "id") ==> SELECT * FROM [Object] WHERE [name] = 'id'
     */
    public <T> List<T> get(Class<T> cls, String whereClause, Object... values);

    /**
     * Returns the all Entity of the provided class in the Database.
     */
    public <T> List<T> getAll(Class<T> cls);

    /**
     * Use this method to setup a EntityListener for a certain class.
     * The EntityListener will listen for EntityAction that a changed by any ORM method.
     * @param cls The class to listen to events for.
     * @param listener The listener to handle EntityActions.
     * @param <T> The Entity class.
     */
    public <T> void setEntityListener(Class<T> cls, EntityListener<T> listener);

}
