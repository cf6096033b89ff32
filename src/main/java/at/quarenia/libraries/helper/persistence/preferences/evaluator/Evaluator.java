/*
 * A single-method check that accepts or rejects a value of type T.
 */
package at.quarenia.libraries.helper.persistence.preferences.evaluator;

public interface Evaluator<T> {

    boolean evaluate(T value);
}
