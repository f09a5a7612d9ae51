// Stand-in for the MSA OAID provider SDK (com.bun.miitmdid). This machine has no OAID provider,
// so init answers as the SDK does on an unsupported device: the listener hears that ids are not
// supported, and the device-not-supported code is returned.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** The SDK's code for a device without an OAID provider. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
