package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SnsAuthListener extends AuthorizationListener {
    final BaiduSnsFragment fragment;

    SnsAuthListener(BaiduSnsFragment baiduSnsFragment) {
        this.fragment = baiduSnsFragment;
    }
}
