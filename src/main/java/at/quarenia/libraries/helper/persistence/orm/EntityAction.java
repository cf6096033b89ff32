package at.quarenia.libraries.helper.persistence.orm;

/**
 * This enum describes an action to watch for with an EntityListener.
 * You can watch for SAVE DELETE or UPDATE.
 * Use EntityManager#setEntityListener.
 * @see EntityManager
 */
public enum EntityAction {
    /**
     * Passed to EntityListener#onChange after the changing transaction has ended.
     */
    SAVE, DELETE, UPDATE;
}
