package passport.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Asks WeChat for an auth code. The WeChat entry page broadcasts the code as GET_WX_CODE; one
 * receiver takes it and hands it on.
 */
public class WxCodeRequester {

    /** The listener gets the code, or fails when the broadcast carries none. */
    public void requestWxCode(Context context, final Callback<String> listener) {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                manager.unregisterReceiver(this);
                String code = intent.getStringExtra("code");
                if (TextUtils.isEmpty(code)) {
                    listener.onFail(null);
                } else {
                    listener.onSuccess(code);
                }
            }
        }, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        PassportHelper.loginWeixinSilently();
    }
}
