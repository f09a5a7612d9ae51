/*
 * Single-result callback. TimedUiTask implements it and runs itself on onSuccess while the task is
 * still due.
 */
package com.iqiyi.passportsdk.login;

public interface ResultCallback<T> {

    void onSuccess(T result);
}
