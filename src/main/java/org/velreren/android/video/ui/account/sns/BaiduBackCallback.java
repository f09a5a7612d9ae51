/*
 * Back callback for BaiduLoginActivity's SAPI web view; a back action in the web page closes the
 * activity.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiWebView;

class BaiduBackCallback implements SapiWebView.OnBackCallback {
    final BaiduLoginActivity activity;

    BaiduBackCallback(BaiduLoginActivity baiduLoginActivity) {
        this.activity = baiduLoginActivity;
    }

    public void onBack() {
        this.activity.finish();
    }
}
