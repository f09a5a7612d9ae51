package com.velreren.fingerprint.request;

/**
 * Answer of a fingerprint request: the value, or on failure what there is to tell.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(T result);
}
