// Stand-in for Fresco's shared reference (com.facebook.common.references.CloseableReference): wraps
// a loaded value.
package com.facebook.common.references;

public final class CloseableReference<T> {

    private final T mValue;

    private CloseableReference(T value) {
        mValue = value;
    }

    public static <T> CloseableReference<T> of(T value) {
        return value == null ? null : new CloseableReference<>(value);
    }

    public T get() {
        return mValue;
    }
}
