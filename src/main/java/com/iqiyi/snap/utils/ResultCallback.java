/*
 * Callback contract for start, step, finish and error events of an operation.
 */
package com.iqiyi.snap.utils;

public interface ResultCallback {

    void onStart();

    void onStep(int snap);

    void onFinish();

    void onError();
}
