package com.velreren.baselib.utils;

/**
 * One reusable StringBuilder; obtain hands it back emptied.
 */
public class StringBuilderHolder {

    private final StringBuilder builder;

    public StringBuilderHolder(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public StringBuilder obtain() {
        builder.setLength(0);
        return builder;
    }
}
