/*
 * Finish callback for BaiduLoginActivity's SAPI web view; when the web flow reports it is done,
 * the activity closes.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiWebView;

class BaiduFinishCallback implements SapiWebView.OnFinishCallback {
    final BaiduLoginActivity activity;

    BaiduFinishCallback(BaiduLoginActivity baiduLoginActivity) {
        this.activity = baiduLoginActivity;
    }

    public void onFinish() {
        this.activity.finish();
    }
}
