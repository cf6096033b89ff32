package at.quarenia.libraries.helper.persistence.orm;

import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import at.quarenia.libraries.helper.helper.PackageHelper;
import at.quarenia.libraries.helper.helper.StringHelper;
import at.quarenia.libraries.helper.persistence.preferences.PreferencesFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The base class for your Application. Change the manifest like this to use this class:
 * <pre>
 *     <code>
 *          <application android:name="at.quarenia.libraries.helper.persistence.orm.PersistenceApplication" ... >
 *     </code>
 * </pre>
 *
 * If you dont want to use this class you can create your own. But you should ALWAYS call super.onCreate().
 *
 * You can adjust the name of your database by adding a 'DATABASE_NAME' meta-data element to your manifest.
 *
 * <pre>
 *     <code>
 *
 *         <application...>
 *
 *              <meta-data
 *                  android:name="DATABASE_NAME"
 *                  android:value="SampleDatabase" />
 *
 *          </application>
 *
 *     </code>
 * </pre>
 *
 * You can adjust the version of your Database by adding a 'DATABASE_VERSION' meta-data element to your manifest.
 *
 * <pre>
 *     <code>
 *
 *         <application...>
 *
 *              <meta-data
 *                  android:name="DATABASE_VERSION"
 *                  android:value="1" />
 *
 *          </application>
 *
 *     </code>
 * </pre>
 *
 * To adjust all meta-data things look this code as an example.
 *
 * <pre>
 *     <code>
 *          <application android:name="at.quarenia.libraries.helper.persistence.orm.PersistenceApplication">
 *
 *              <meta-data
 *                  android:name="DATABASE_NAME"
 *                  android:value="SampleDatabase" />
 *
 *              <meta-data
 *                  android:name="DATABASE_VERSION"
 *                  android:value="1" />
 *
 *          <application>
 *     </code>
 * </pre>
 *
 * Your Entity classes must be annotated with @Entity.
 * Without that annotation they will be ignored by the ORM.
 *
 * Add a Long @Id field; it is stored in the _id column and the ORM sets it up for you.
 * E.g.
 *
 * <pre>
 *     <code>
 *
 *         \@Entity
 *         public class SampleEntity {
 *
 *             \@Id
 *             public Long mId;
 *
 *             public String mStringValue;
 *
 *          }
 *
 *     </code>
 * </pre>
 *
 * Use an EntityManager to save your objects to the database.
 * @see EntityManager.
 *
 * E.g.
 *
 * <pre>
 *     <code>
 *         SampleEntity entity = new SampleEntity();
 *         EntityManager manager = EntityManagerFactory.get(this);
 *         manager.save(entity);
 *     </code>
 * </pre>
 *
 * You can also watch specific objects and handle the result on UI thread via an EntityListener.
 * @see EntityListener
 * @see EntityManager
 *
 */
public class PersistenceApplication extends Application implements EntityManager {

    private static final String LOG_TAG = PersistenceApplication.class.getSimpleName();

    private static final String DEFAULT_DB_NAME = "database";
    private static final int DEFAULT_DB_VERSION = 1;

    public static final String TAG_DATABASE_NAME = "DATABASE_NAME";
    public static final String TAG_DATABASE_VERSION = "DATABASE_VERSION";

    public static final String COLUMN_ID = "_id";

    /**
     * The id is bound as a string argument, e.g. id 42 gives "_id = ?" with {"42"}.
     */
    private static final String QUERY_ID = String.format("%s = ?", COLUMN_ID);

    private Handler mainHandler;

    private PersistencePreferences preferences;

    private SQLiteOpenHelper openHelper;

    /**
     * Holds one descriptor per entity class, built on first use and reused for every later call.
     */
    private final Map<Class<?>, TableDescriptor<?>> descriptorMap = new HashMap<>();

    /**
     * Listeners are held weakly. Entries whose listener was collected are removed during
     * notification. Saves run on worker threads, so both methods that touch the map synchronize.
     */
    private final Map<Class<?>, List<WeakReference<EntityListener<?>>>> listenerMap = new HashMap<>();

    @Override
    public void onCreate() {
        // Subclasses that override onCreate must call super, or the handler, preferences and open
        // helper below stay null.
        super.onCreate();

        String databaseName = DEFAULT_DB_NAME;
        int databaseVersion = DEFAULT_DB_VERSION;

        try {
            Bundle metaData = PackageHelper.getMetaData(this, getPackageName());
            if (metaData != null) {
                // Missing keys keep the defaults "database" and version 1.
                if (metaData.containsKey(TAG_DATABASE_NAME)) {
                    databaseName = metaData.getString(TAG_DATABASE_NAME);
                }

                if (metaData.containsKey(TAG_DATABASE_VERSION)) {
                    databaseVersion = metaData.getInt(TAG_DATABASE_VERSION);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure only logs a warning, and the defaults are used.
            Log.w(LOG_TAG, "Could not load metadata, reverting to defaults...", e);
        }

        // Listener callbacks are posted to this handler, so onChange always runs on the main
        // thread.
        mainHandler = new Handler(getMainLooper());
        preferences = PreferencesFactory.create(this, PersistencePreferences.class);
        // Created last, once name and version are final.
        openHelper = new BaseSQLiteOpenHelper(this, databaseName, databaseVersion);
    }



    @Override
    public synchronized <T> void setEntityListener(Class<T> cls, EntityListener<T> listener) {
        // Only a weak reference is kept. The caller must hold the listener strongly, or it stops
        // receiving events without notice. Registering the same listener twice gives two
        // callbacks.
        WeakReference<EntityListener<T>> reference = new WeakReference<>(listener);
        List<WeakReference<EntityListener<?>>> list;
        if(listenerMap.containsKey(cls)) {
            list = listenerMap.get(cls);
        }
        else {
            list = new ArrayList<>();
            listenerMap.put(cls, list);
        }

        // The detour through Object is needed because a List<WeakReference<EntityListener<?>>>
        // cannot accept a WeakReference<EntityListener<T>> directly.
        list.add((WeakReference<EntityListener<?>>)(Object)reference);
    }

    /**
     * Callbacks are posted, not called directly, so onChange runs after the calling save or delete
     * has returned.
     */
    protected synchronized <T> void notifyEntityListener(Class<T> cls, EntityAction action) {
        if(!listenerMap.containsKey(cls)) return;
        List<WeakReference<EntityListener<?>>> list = listenerMap.get(cls);

        for(Iterator<WeakReference<EntityListener<?>>> iterator = list.iterator(); iterator.hasNext(); ) {
            WeakReference<EntityListener<?>> reference = iterator.next();
            final EntityListener<T> listener = (EntityListener<T>)reference.get();
            if(listener != null) {
                // The runnable holds the listener strongly, so it still runs even if the weak
                // reference clears before the post executes.
                mainHandler.post(new EntityRunnable<T>(cls, action) {
                    @Override
                    public void run(Class<T> cls, EntityAction action) {
                        listener.onChange(PersistenceApplication.this, cls, action);
                    }
                });
            }
            else iterator.remove();
        }

    }

    /**
     * Checks the class if it needs to create a table for it. (if it was already made we know that by looking at preferences)
     */
    private <T> void checkClass(Class<T> cls) {
        // Table existence is tracked only in preferences, so a table is created on the first use
        // of a class and never altered afterwards. The class is recorded before CREATE runs; a
        // failing CREATE throws IllegalStateException.
        if(!preferences.isEntity(cls)) {
            preferences.addEntity(cls);
            String creationQuery = TableHelper.getCreateQuery(getTableDescriptor(cls));
            SQLiteDatabase database = openHelper.getWritableDatabase();
            try{
                database.execSQL(creationQuery);
            }
            catch(Exception ex) {
                throw new IllegalStateException(String.format("Could not create table for class \"%s\"!", cls.getSimpleName()), ex);
            }
        }
    }

    /**
     * Saves an Entity to an open SQLiteDatabase.
     * @param database the open SQLiteDatabase
     * @param entity the Entity
     * @param <T> The Entity class
     * @return returns true if save was successful
     */
    private <T> boolean saveTo(SQLiteDatabase database, T entity) {
        //Make sure the table exists:
        Class<T> cls = (Class<T>)entity.getClass();
        // save has already made the table before its transaction, so a rollback cannot undo the
        // CREATE while preferences keep the class recorded.
        checkClass(cls);
        TableDescriptor<T> descriptor = getTableDescriptor(cls);
        String name = descriptor.getTableName();

        //Set long id if object is not existing:
        if(!descriptor.isIdSet(entity)) {
            // Ids come from the preferences counter, so the id is known before the insert.
            descriptor.setId(entity, preferences.generateId());
        }

        //Insert into database
        return database.insert(name, null, TableHelper.itemToContentValues(descriptor, entity)) >= 0;
    }

    private <T> boolean deleteFrom(SQLiteDatabase database, T entity) {
        Class<T> cls = (Class<T>)entity.getClass();
        checkClass(cls);
        TableDescriptor<T> descriptor = getTableDescriptor(cls);
        String name = descriptor.getTableName();

        // Unboxes the id, so an entity whose @Id is null throws NullPointerException here.
        long id = descriptor.getId(entity);

        //Delete the row with this id
        return database.delete(name, QUERY_ID, new String[]{String.valueOf(id)}) > 0;
    }

    @Override
    public <T> boolean deleteAll(final Class<T> cls) {
        checkClass(cls);
        boolean value = performTransaction(cls, new Transaction<Class<T>>() {
            @Override
            public boolean execute(SQLiteDatabase database, Class<T> reference) {
                TableDescriptor<T> descriptor = getTableDescriptor(reference);
                String name = descriptor.getTableName();
                return database.delete(name, null, null) > 0;
            }
        });
        // Listeners hear nothing when the result is false.
        if(value) notifyEntityListener(cls, EntityAction.DELETE);
        return value;
    }

    @Override
    public <T> boolean save(final T entity) {
        checkClass((Class<T>) entity.getClass());
        boolean value = performTransaction(entity, new Transaction<T>() {
            @Override
            public boolean execute(SQLiteDatabase database, T reference) {
                return saveTo(database, reference);
            }
        });
        // Listeners are notified after the transaction has ended, so they see the committed row.
        if(value) {
            notifyEntityListener((Class<T>) entity.getClass(), EntityAction.SAVE);
        }
        return value;
    }

    @Override
    public <T> void save(final List<T> entities) {
        // A set, so each entity class is notified once, however many of its entities were saved.
        final Set<Class<T>> changedEntities = new HashSet<>();
        for (T entity : entities) checkClass((Class<T>) entity.getClass());
        // One transaction covers the whole list. An exception from any entity skips
        // setTransactionSuccessful and rolls back every insert.
        performTransaction(entities, new Transaction<List<T>>() {
            @Override
            public boolean execute(SQLiteDatabase database, List<T> reference) {
                for (T entity : reference) {
                    if(saveTo(database, entity)) changedEntities.add((Class<T>) entity.getClass());
                }
                return true;
            }
        });
        for(Class<T> entityClass : changedEntities) {
            notifyEntityListener(entityClass, EntityAction.SAVE);
        }
    }

    @Override
    public <T> boolean delete(final T entity) {
        checkClass((Class<T>) entity.getClass());
        boolean value = performTransaction(entity, new Transaction<T>() {
            @Override
            public boolean execute(SQLiteDatabase database, T reference) {
                return deleteFrom(database, reference);
            }
        });
        if(value) {
            notifyEntityListener((Class<T>) entity.getClass(), EntityAction.DELETE);
        }
        return value;
    }

    @Override
    public <T> void delete(final List<T> entities) {
        final Set<Class<T>> changedEntities = new HashSet<>();
        for (T entity : entities) checkClass((Class<T>) entity.getClass());
        performTransaction(entities, new Transaction<List<T>>() {
            @Override
            public boolean execute(SQLiteDatabase database, List<T> reference) {
                for (T entity : reference) {
                    if(deleteFrom(database, entity)) changedEntities.add((Class<T>) entity.getClass());
                }
                return true;
            }
        });
        for(Class<T> entityClass : changedEntities) {
            notifyEntityListener(entityClass, EntityAction.DELETE);
        }
    }

    @Override
    public <T> List<T> getAll(Class<T> cls) {
        return get(cls, null);
    }

    @Override
    public <T> List<T> get(Class<T> cls, String whereClause, Object... values) {
        //Check if table exists:
        if(!preferences.isEntity(cls)) return new ArrayList<>();

        List<T> list = new ArrayList<>();

        TableDescriptor<T> descriptor = getTableDescriptor(cls);
        String name = descriptor.getTableName();
        String columns[] = descriptor.getColumnArray();
        SQLiteDatabase database = openHelper.getWritableDatabase();
        // Columns are requested in descriptor order. A class never recorded in preferences has
        // already returned an empty list above, without creating its table.
        Cursor cursor = database.query(name, columns, whereClause, StringHelper.toStringArray(values), null, null, null);

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                do {
                    T entity = TableHelper.getItemFromCursor(descriptor, cursor);
                    list.add(entity);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    private static interface Transaction<T> {
        public boolean execute(SQLiteDatabase database, T entity);
    }

    /**
     * setTransactionSuccessful runs whenever execute returns, even with false, so a false result
     * still commits. Only an exception skips it, and endTransaction then rolls back.
     */
    private <T> boolean performTransaction(T entity, Transaction<T> transaction) {
        SQLiteDatabase database = openHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            boolean value = transaction.execute(database, entity);
            database.setTransactionSuccessful();
            return value;
        }
        finally {
            database.endTransaction();
        }
    }

    private <T> TableDescriptor<T> getTableDescriptor(Class<T> cls) {
        //Descriptors are built from the entity annotations once and cached:
        if(descriptorMap.containsKey(cls)) return (TableDescriptor<T>)descriptorMap.get(cls);
        // The constructor throws for classes without @Entity or a valid Long @Id. Failures are not
        // cached, so each call retries.
        AnnotationTableDescriptor<T> descriptor = new AnnotationTableDescriptor<T>(cls);
        descriptorMap.put(cls, descriptor);
        return descriptor;
    }

    /**
     * Carries the class and action captured at post time into the run on the main thread.
     */
    private abstract class EntityRunnable<T> implements Runnable {

        private final Class<T> entityClass;
        private final EntityAction action;

        public EntityRunnable(Class<T> cls, EntityAction action) {
            entityClass = cls;
            this.action = action;
        }

        @Override
        public void run() {
            run(entityClass, action);
        }

        protected abstract void run(Class<T> cls, EntityAction action);

    }

}
