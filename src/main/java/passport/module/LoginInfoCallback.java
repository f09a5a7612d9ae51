/*
 * Adapts an HTTP result carrying a PassportExBean onto a module Callback. It logs the time of each
 * outcome and passes on only successes.
 */
package passport.module;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.icommunication.Callback;

import auth.util.LogBuffer;
import passport.http.HttpCallback;

class LoginInfoCallback implements HttpCallback<PassportExBean> {
    final PassportModule3 module;
    final Callback callback;

    LoginInfoCallback(PassportModule3 passportModule, Callback callback) {
        module = passportModule;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PassportExBean value) {
        LogBuffer.logFormat("PassportModuleV2-->", "getLoginInfoFromBaiduSDK  onSuccess, time is : ", System.currentTimeMillis());
        // With a null callback, a success is only logged.
        if (this.callback != null) {
            this.callback.onSuccess(value);
        }
    }

    @Override
    public void onError(Object error) {
        // Failures are only logged; the wrapped callback is not notified.
        LogBuffer.logFormat("PassportModuleV2-->", "getLoginInfoFromBaiduSDK  onFailed : ", System.currentTimeMillis());
    }
}
