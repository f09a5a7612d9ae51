package passport.module;

import com.iqiyi.passportsdk.mdevice.MdeviceCallback;
import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;

import org.velreren.video.module.icommunication.Callback;

/**
 * Waits in MdeviceInfoHolder for the phone-account flow to end, hands its result to the module
 * callback and leaves the holder empty again.
 */
class PhoneAccountResultCallback implements MdeviceCallback {
    final PassportModule2 module;
    final Callback<String> callback;

    PhoneAccountResultCallback(PassportModule2 module, Callback<String> callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        MdeviceInfoHolder.getInstance().setCallback(null);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
