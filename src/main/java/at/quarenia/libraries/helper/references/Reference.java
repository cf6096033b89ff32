/*
 * Common interface for holders that may lose their value: get returns the value, and isAlive says
 * whether it is still there.
 */
package at.quarenia.libraries.helper.references;

public interface Reference<T> {

    public T get();

    public boolean isAlive();
}
