package org.velreren.video.module.icommunication;

/**
 * The answer to a module call: onSuccess with its result, onFail with why it failed. Both do
 * nothing unless overridden, so a caller overrides only the outcome it cares about.
 */
public abstract class Callback<T> {

    public void onSuccess(T result) {
    }

    public void onFail(Object error) {
    }
}
