/*
 * When the SAPI web flow in the fragment finishes, closes the whole hosting activity, not only the
 * fragment.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiWebView;

class SnsFinishCallback implements SapiWebView.OnFinishCallback {
    final BaiduSnsFragment fragment;

    SnsFinishCallback(BaiduSnsFragment baiduSnsFragment) {
        this.fragment = baiduSnsFragment;
    }

    @Override
    public void onFinish() {
        fragment.activity.finish();
    }
}
