/*
 * Registers with UserInfoDispatcher when created and answers requests for the "passport" module
 * with fixed values. Reads whose flags match the one accepted value get a default chosen by
 * action. Every send ends in a failure callback. Each entry point recycles the request bean in a
 * finally block, so callers must not use the bean after passing it in.
 */
package org.velreren.video.module.icommunication.passport;

import android.support.v4.util.Pair;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.LinkedList;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.userinfo.UserInfoDispatcher;

public class PassportCommunication extends BaseCommunication<PassportExBean> {

    private PassportCommunication() {
        // Subscription happens once, when getInstance first loads the holder class.
        UserInfoDispatcher.getInstance().subscribe(new PassportCallbackProvider(this));
    }

    private static class InstanceHolder {
        private static PassportCommunication INSTANCE = new PassportCommunication();
    }

    public static PassportCommunication getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * Only requests whose flags equal this exact value get default answers. A null request gives
     * false.
     */
    private boolean isCodeOne(PassportExBean request) {
        return request != null && request.getFlags() == 8388608;
    }

    private boolean isCodeTwo(PassportExBean request) {
        return request != null && request.getFlags() == 12582912;
    }

    /**
     * Maps an action code to a value of the type its caller expects: an empty string, a new
     * UserInfo, false, an int or an empty list. Unlisted actions give null. Example: action 122
     * returns -1, action 123 returns 0, and action 130 returns an empty LinkedList. The request
     * must be non-null, which isCodeOne guarantees here.
     */
    private Object getDefaultValue(PassportExBean request) {

        switch (request.getAction()) {
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 119:
            case 120:
            case 121:
            case 127:
            case 128:
            case 129:
            case 131:
            case 229:
            case 239:
            case 243:
            case 252:
            case 308:
            case 309:
            case 1200:
            case 1211:
                return "";
            case 101:
            case 302:
                return new UserInfo();
            case 100:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 125:
            case 126:
            case 132:
            case 133:
            case 227:
            case 228:
            case 230:
            case 231:
            case 232:
            case 233:
            case 241:
            case 242:
            case 244:
            case 245:
            case 246:
            case 247:
            case 250:
            case 251:
            case 253:
            case 254:
            case 255:
                return false;
            case 122:
                return -1;
            case 123:
                return 0;
            case 124:
                return -1;
            case 130:
                return new LinkedList<>();
            default:
                break;
        }
        return null;
    }

    @Override
    public <V> V getDataFromModule(PassportExBean request) {
        // Any other flags give null. The finally block recycles the request only after the default
        // value has been chosen.
        try {
            if (isCodeOne(request)) {
                return (V) getDefaultValue(request);
            }
            return null;
        } finally {
            PassportExBean.recycle(request);
        }
    }

    /**
     * Passes a null callback, so the failure result goes nowhere.
     */
    @Override
    public void sendDataToModule(PassportExBean request) {
        sendDataToModule(request, null);
    }

    @Override
    public <V> void sendDataToModule(PassportExBean request, Callback<V> callback) {
        try {
            // Requests with the accepted flags get an action-specific failure value. All others
            // get onFail(null).
            if (isCodeOne(request)) {
                handleFailure(request, callback);
            } else {
                if (callback != null) {
                    callback.onFail(null);
                }
                isCodeTwo(request);
            }
        } finally {
            // Recycling runs after the callback returns, so the callback can still read the
            // request during onFail.
            PassportExBean.recycle(request);
        }
    }

    /**
     * Covers every action: 200 fails with a default PassportExBean, 209 with a pair of empty
     * strings, 211 and 212 with 0, the listed group with an empty string, and any other action
     * with null. A null callback skips all of them.
     */
    private <V> void handleFailure(PassportExBean request, Callback<V> callback) {
        switch (request.getAction()) {
            case 200:
                if (callback != null) {
                    callback.onFail(PassportExBean.obtainDefault());
                }
                break;
            case 209:
                if (callback != null) {
                    callback.onFail(Pair.create("", ""));
                }
                break;
            case 211:
            case 212:
                if (callback != null) {
                    callback.onFail(0);
                }
                break;
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 208:
            case 215:
            case 225:
            case 234:
            case 235:
            case 236:
            case 237:
            case 238:
            case 310:
            case 311:
                if (callback != null) {
                    callback.onFail("");
                }
                break;
            default:
                if (callback != null) {
                    callback.onFail(null);
                }
                break;
        }
    }

}
