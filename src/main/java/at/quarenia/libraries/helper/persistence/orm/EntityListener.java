package at.quarenia.libraries.helper.persistence.orm;

/**
 * Implement this listener to observe Entity Actions. (e.g. save/delete/update)
 * Use EntityManager#setEntityListener.
 */
public interface EntityListener<T> {

    /**
     * This method will be triggered by the ORM as soon as a change to the provided entity was made by any ORM method.
     * @param manager The manager that triggered the this method
     * @param cls The class of the entity that triggered this method
     * @param action The action that caused this method to be triggered
     */
    public void onChange(EntityManager manager, Class<T> cls, EntityAction action);

}
