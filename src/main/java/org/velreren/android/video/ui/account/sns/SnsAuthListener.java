/*
 * Connects SAPI authorization to the fragment. On success it saves the current session's uid,
 * display name and bduss as a third-party token, and the result goes to the fragment's
 * loginCallback. On failure it shows the failure toast with the SDK's message.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginUtils;

class SnsAuthListener extends AuthorizationListener {
    final BaiduSnsFragment fragment;

    SnsAuthListener(BaiduSnsFragment baiduSnsFragment) {
        this.fragment = baiduSnsFragment;
    }

    /** Baidu signed its account in: the passport signs in by its session (type 1, Baidu). */
    @Override
    public void onSuccess() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        ThirdpartyLoginUtils.saveAuthToken(1, session.uid, session.displayname, session.bduss, "", "", this.fragment.loginCallback);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        this.fragment.showLoginFail(errorMsg);
    }
}
