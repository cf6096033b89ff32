package at.quarenia.libraries.helper.persistence.orm;

import android.content.Context;

import at.quarenia.libraries.helper.persistence.orm.exceptions.PersistenceApplicationException;

/**
 * Use this Factory to obtain an EntityManager instance.
 * An EntityManager lets you interact with your database.
 * You can delete or save objects easily without knowing SQL.
 * You can create an EntityManager by calling EntityManagerFactory.get(Context context).
 * @see EntityManager
 */
public class EntityManagerFactory {

    /**
     * Creates an EntityManager instance which lets you easily interact with your database.
     * @param context the calling context
     * @return the EntityManager instance
     */
    public static EntityManager get(Context context) {
        // A null context yields null instead of throwing.
        if(context == null) return null;
        Context applicationContext = context.getApplicationContext();
        // The application class must implement EntityManager, normally by extending
        // PersistenceApplication; otherwise PersistenceApplicationException is thrown.
        if(!(applicationContext instanceof EntityManager)) throw new PersistenceApplicationException("You have to set the class of your application to \"" + PersistenceApplication.class.getName() + "\" in your manifest.");
        return ((EntityManager)applicationContext);
    }

}
