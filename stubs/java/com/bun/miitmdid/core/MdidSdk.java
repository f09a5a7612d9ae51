// Stand-in for the MSA OAID provider SDK (com.bun.miitmdid): the older entry point, answering like
// MdidSdkHelper on a device without an OAID provider.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, false, listener);
    }
}
