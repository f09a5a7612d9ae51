package com.iqiyi.passportsdk.mdevice;

/**
 * Hears how a device step that the passport module started ended ("0" when the page closed
 * without a change).
 */
public interface MdeviceCallback {
    void onResult(String result);
}
