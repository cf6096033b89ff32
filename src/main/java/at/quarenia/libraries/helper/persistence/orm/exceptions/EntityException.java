package at.quarenia.libraries.helper.persistence.orm.exceptions;

/**
 * Thrown when an entity class or its @Id field cannot be used by the ORM.
 */
public class EntityException extends RuntimeException {

    public EntityException(String message) {
        super(message);
    }

    public EntityException(String message, Throwable cause) {
        super(message, cause);
    }
}
