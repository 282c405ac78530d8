package com.selnovel.common.api.model;

/**
 * Holds a payload that may be null: RxJava emits no null, so a success without data is emitted as
 * an empty Optional.
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        return value;
    }
}
