/*
 * Builds Reference holders of three kinds: Strong keeps its item, Weak wraps a WeakReference that
 * the garbage collector may clear, and Error is an empty, always-dead holder. The get, weak and
 * strong overloads accept a plain item, a WeakReference or an existing Reference. Null or
 * already-cleared input yields an Error instead of null or an exception, so no factory method
 * returns null. The get overloads keep whatever kind the input already has, while weak and strong
 * convert to that kind.
 */
package at.quarenia.libraries.helper.references;

import java.lang.ref.WeakReference;

public class ReferenceFactory {

    /**
     * A plain item becomes a Strong; only null gives an Error.
     */
    public static <T> Reference<T> get(T item) {
        if (item == null) {
            return new Error<>();
        } else {
            return new Strong<>(item);
        }
    }

    /**
     * A WeakReference that is already cleared gives an Error, but a live one can still be cleared
     * later, after which the Weak reports isAlive false.
     */
    public static <T> Reference<T> get(WeakReference<T> reference) {
        if (reference == null) {
            return new Error<>();
        }

        else if (reference.get() == null) {
            return new Error<>();
        }

        else {
            return new Weak<>(reference);
        }
    }

    /**
     * Returns the same instance when it is alive, so it never changes the kind of the Reference.
     */
    public static <T> Reference<T> get(Reference<T> reference) {
        if (reference == null) {
            return new Error<>();
        } else if (!reference.isAlive()) {
            return new Error<>();
        } else {
            return reference;
        }
    }

    /**
     * Unless the caller holds the item elsewhere, it may be collected soon after this returns.
     */
    public static <T> Reference<T> weak(T item) {
        if (item == null) {
            return new Error<>();
        } else {
            return new Weak<>(item);
        }
    }

    public static <T> Reference<T> weak(WeakReference<T> reference) {
        if (reference == null) {
            return new Error<>();
        }

        else if (reference.get() == null) {
            return new Error<>();
        }

        else {
            return new Weak<>(reference);
        }
    }

    /**
     * A live Weak is returned as it is. Any other live Reference, in practice a Strong, is
     * rewrapped in a new WeakReference.
     */
    public static <T> Reference<T> weak(Reference<T> reference) {
        if (reference == null) {
            return new Error<>();
        } else if (!reference.isAlive()) {
            return new Error<>();
        } else if (reference instanceof Weak<?>) {
            return reference;
        } else {

            return new Weak<>(reference.get());
        }
    }

    public static <T> Reference<T> strong(T item) {
        if (item == null) {
            return new Error<>();
        }

        else {
            return new Strong<>(item);
        }
    }

    public static <T> Reference<T> strong(WeakReference<T> reference) {
        if (reference == null) {
            return new Error<>();
        }

        // The referent is read once into a local variable so that the value checked for null is
        // the same value that gets wrapped; a second get could return null after a collection.
        final T item = reference.get();
        if (item == null) {
            return new Error<>();
        }

        else {
            return new Strong<>(item);
        }
    }

    /**
     * A live Strong is returned as it is. A live Weak is promoted by copying its current referent
     * into a Strong, which then keeps it from being collected.
     */
    public static <T> Reference<T> strong(Reference<T> reference) {
        if (reference == null) {
            return new Error<>();
        }

        else if (!reference.isAlive()) {
            return new Error<>();
        }

        else if (reference instanceof Strong<?>) {
            return reference;
        }

        else {
            return new Strong<>(reference.get());
        }
    }

    private static class Strong<T> implements Reference<T> {

        private final T item;

        private Strong(T item) {
            this.item = item;
        }

        @Override
        public T get() {
            return item;
        }

        @Override
        public boolean isAlive() {
            return true;
        }
    }

    private static class Weak<T> implements Reference<T> {

        private final WeakReference<T> reference;

        private Weak(T item) {
            this.reference = new WeakReference<>(item);
        }

        private Weak(WeakReference<T> reference) {
            this.reference = reference;
        }

        @Override
        public T get() {
            return reference.get();
        }

        @Override
        public boolean isAlive() {
            return reference.get() != null;
        }
    }

    /**
     * Stands in for a missing value: get always returns null and isAlive always returns false.
     */
    private static class Error<T> implements Reference<T> {

        @Override
        public T get() {
            return null;
        }

        @Override
        public boolean isAlive() {
            return false;
        }
    }
}
