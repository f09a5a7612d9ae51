// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.unicom.xiaowo.login;

import android.content.Context;

/**
 * Stand-in for China Unicom's one-tap login SDK. The carrier's gateway can't be reached here, so
 * each request is answered at once with a failed result set.
 */
public class UniAuthHelper {

    private static final String NO_NETWORK = "{\"resultCode\":1,\"resultMsg\":\"no mobile data network\",\"resultData\":{}}";
    private static UniAuthHelper instance;

    private UniAuthHelper() {
    }

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper();
        }
        return instance;
    }

    public void getAccesscode(String appId, String appKey, ResultListener listener) {
        if (listener != null) {
            listener.getAccesscodeResult("no mobile data network", NO_NETWORK);
        }
    }

    public void getToken(String appId, String appKey, String accessCode, ResultListener listener) {
        if (listener != null) {
            listener.getTokenResult("no mobile data network", NO_NETWORK);
        }
    }
}
