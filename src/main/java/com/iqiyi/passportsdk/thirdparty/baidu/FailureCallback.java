/*
 * Receives an integer failure state from the Baidu binding steps.
 */
package com.iqiyi.passportsdk.thirdparty.baidu;

public interface FailureCallback {
    public void onFailure(int state);
}
