/*
 * Receives page events from the JSSDKWebView. Title changes are shown in the activity's title bar,
 * and a close request finishes the activity.
 */
package org.velreren.android.video.ui.account.inspection;

import android.app.Activity;
import android.content.Intent;

import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;

import org.json.JSONObject;

class WebUiCallback implements JSSDKWebView.JsUiCallback {

    final PWebViewActivity activity;

    WebUiCallback(PWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(final String title) {
        activity.titleText.setText(title);
    }

    @Override
    public void onClosePage(final JSONObject data) {
        if (data != null) {
            final String result = data.optString("result");
            // Only a "RESULT_OK" result sets RESULT_OK, carrying the page's token and the launch
            // intent's inspect_request_type (0 when absent). A null or other result finishes the
            // activity without setting a result.
            if ("RESULT_OK".equals(result)) {
                final String token = data.optString("token");
                final Intent it = new Intent();
                it.putExtra("token", token);
                it.putExtra("inspect_request_type", StringUtils.getIntExtra(activity.getIntent(), "inspect_request_type", 0));
                activity.setResult(Activity.RESULT_OK, it);
            }
        }
        activity.finish();
    }
}
