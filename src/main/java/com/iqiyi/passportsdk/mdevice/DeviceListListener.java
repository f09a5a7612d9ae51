/*
 * Receives one outcome of a device operation: success, device limit reached, server failure, or
 * network error.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

public interface DeviceListListener {
    void onDeviceLimitReached(OnlineDeviceInfoNew info);

    void onFailure(String msg);

    void onNetworkError();

    void onSuccess();
}
