/*
 * Declares the state the ORM keeps beside the database: which entity classes already have tables,
 * and a source of new ids for entities saved without one.
 */
package at.quarenia.libraries.helper.persistence.orm;

import at.quarenia.libraries.helper.persistence.preferences.annoations.Preference;

import java.util.List;

/**
 * Saves modifications of the database.
 * -Tables / New -Tables
 * -The Last Id
 */
interface PersistencePreferences {

    public boolean addEntity(Class<?> cls);

    public boolean removeEntity(Class<?> cls);

    public boolean isEntity(Class<?> cls);

    @Preference(name = "Entity")
    public boolean setEntities(List<Class<?>> entities);

    @Preference(name = "Entity")
    public List<Class<?>> getEntities();

    public long generateId();

}
