package com.iqiyi.passportsdk.mdevice;

/**
 * Told how a primary-device flow that another page started has ended ("0" when the device was
 * set); kept in MdeviceInfoHolder until then.
 */
public interface MdeviceCallback {
    void onResult(String result);
}
