/*
 * Receives the marketing backend response for a subscription. Success hands the JSON to the
 * owner's handleResponse. Failure reports status 12 and shows the calendar-add failure toast,
 * matching AddEventCallback's failure path.
 */
package app.ads;

import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;

import com.iqiyi.snap.common.Logger;
import app.resources.R;
import com.velreren.net.client.ResponseCallback;

class SubscribeResponseListener implements ResponseCallback<JSONObject> {

    private static final String TAG = "PhoneSubscribeMarketing";

    final CalendarSubscribe owner;

    SubscribeResponseListener(CalendarSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        owner.callback.onStatus(12, null);
        ToastUtils.showResource(owner.activity, R.string.phone_calendar_event_add_failure);
        Logger.info(TAG, e.getMessage());
    }

    @Override
    public void onResponse(JSONObject promotion) {
        Logger.info(TAG, "请求营销后台成功！");
        owner.handleResponse(promotion);
    }
}
