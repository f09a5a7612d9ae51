/*
 * Reports a result of type T as either success or failure.
 */
package com.velreren.fingerprint.request;

public interface ResultCallback<T> {

    void onFailure(T result);

    void onSuccess(T result);
}
