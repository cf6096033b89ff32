package at.quarenia.libraries.helper.persistence.orm.exceptions;

/**
 * Thrown when the application class is not an EntityManager.
 */
public class PersistenceApplicationException extends RuntimeException {

    public PersistenceApplicationException(String message) {
        super(message);
    }
}
