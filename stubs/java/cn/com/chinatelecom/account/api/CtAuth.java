// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package cn.com.chinatelecom.account.api;

import android.content.Context;

/**
 * Stand-in for China Telecom's one-tap login SDK. The carrier's gateway can't be reached here, so
 * each request is answered at once with a failed result set.
 */
public class CtAuth {

    private static final String NO_NETWORK = "{\"result\":-8001,\"msg\":\"no mobile data network\"}";
    private static CtAuth instance;

    private CtAuth() {
    }

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret, Object config) {
    }

    public void requestPreCode(Object config, ResultListener listener) {
        if (listener != null) {
            listener.requestPreCodeResult("no mobile data network", NO_NETWORK);
        }
    }

    public void requestNetworkAuth(String accessCode, Object config, ResultListener listener) {
        if (listener != null) {
            listener.requestNetworkAuthResult("no mobile data network", NO_NETWORK);
        }
    }
}
