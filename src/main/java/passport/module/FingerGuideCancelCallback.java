/*
 * Handles a successful cancel of the finger registration guide. It sends the
 * PASSPORT_FINGER_REGISTER_GUIDE_CANCEL intent through LocalBroadcastManager, which reaches only
 * receivers in this app process, then records the cancel on the owning module.
 */
package passport.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.velreren.video.module.icommunication.Callback;

class FingerGuideCancelCallback extends Callback<Void> {
    final PassportModule4 owner;
    final Activity activity;

    FingerGuideCancelCallback(PassportModule4 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
        owner.setFingerGuideCanceled(true);
    }
}
