/*
 * Evaluator that accepts a value only when it is not null.
 */
package at.quarenia.libraries.helper.persistence.preferences.evaluator;

public class NotNullEvaluator implements Evaluator<Object> {

    @Override
    public boolean evaluate(Object value) {
        return value != null;
    }
}
