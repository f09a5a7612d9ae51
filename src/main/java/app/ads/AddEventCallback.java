/*
 * Reports the outcome of adding the activity to the device calendar back through the owning
 * CalendarSubscribe. The owner's activity supplies the strings, its showResultDialog shows the
 * message, and its callback receives status codes.
 */
package app.ads;

import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import app.resources.R;
import org.velreren.basecore.widget.ToastUtils;

class AddEventCallback implements CalendarSubscribe.SubscribeCallback {

    private static final String TAG = "PhoneSubscribeMarketing";

    final CalendarSubscribe owner;

    AddEventCallback(CalendarSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusCode(int code) {
        // Code 1 is the only success case. Every other code is treated as "already subscribed",
        // which shows a dialog but sends no status to the callback.
        if (code == 1) {
            Logger.info(TAG, "添加活动到日历-----成功！");
            String msg = owner.activity.getResources().getString(R.string.phone_calendar_event_add_sucsess);
            owner.showResultDialog(msg);
            owner.callback.onStatus(10, null);
            return;
        } else {
            Logger.info(TAG, "已经日历预约过了！");
            String msg = owner.activity.getResources().getString(R.string.phone_has_subscribed);
            owner.showResultDialog(msg);
            return;
        }
    }

    @Override
    public void onMessage(String failureInfo) {
        Logger.info(TAG, "添加活动到日历-----失败！");
        Logger.info(TAG, "失败信息：", failureInfo);
        // Failure reports status 12, the same code SubscribeResponseListener sends when the
        // network request fails, and then shows a toast using the app context.
        owner.callback.onStatus(12, null);
        ToastUtils.showResource(DeviceIdentity.getAppContext(), R.string.phone_calendar_event_add_failure);
    }
}
