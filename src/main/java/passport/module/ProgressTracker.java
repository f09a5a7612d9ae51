package passport.module;

import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import org.velreren.video.module.icommunication.Callback;
import passport.http.HttpCallback;

/**
 * Device info fetched for fetchTotal: the info is kept in MdeviceInfoHolder, then the current
 * device id goes to the caller. A reply without a current device fails with its message.
 */
class ProgressTracker implements HttpCallback<MdeviceInfoNew> {

    final PassportModule2 host;

    final Callback callback;

    ProgressTracker(PassportModule2 host, Callback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onError(Object error) {
        PassportModule2.notifyFailure(this.callback, error);
    }

    @Override
    public void onSuccess(MdeviceInfoNew info) {
        if (info == null || info.currentDevice == null) {
            PassportModule2.notifyFailure(this.callback, info == null ? null : info.msg);
            return;
        }
        MdeviceInfoHolder.getInstance().setMdeviceInfoNew(info);
        PassportModule2.notifySuccess(this.callback, info.currentDevice.deviceId);
    }
}
