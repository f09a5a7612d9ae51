/*
 * Authorization listener for BaiduLoginActivity; it overrides no callback and only keeps the
 * activity reference.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class BaiduAuthListener extends AuthorizationListener {
    final BaiduLoginActivity activity;

    BaiduAuthListener(BaiduLoginActivity baiduLoginActivity) {
        this.activity = baiduLoginActivity;
    }
}
