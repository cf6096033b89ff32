package at.quarenia.libraries.helper.persistence.preferences;

/**
 * How a generate method changes its stored value after returning it.
 */
public enum GenerationStrategy {
    INCREMENT, DECREMENT, NONE
}
