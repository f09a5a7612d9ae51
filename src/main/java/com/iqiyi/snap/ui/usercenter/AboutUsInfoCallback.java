package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;

import k.b_2;
import k.d_2;
import k.v;

class AboutUsInfoCallback implements d_2<AboutUsInfoBean> {
    final AboutUsFragment fragment;

    AboutUsInfoCallback(AboutUsFragment aboutUsFragment) {
        this.fragment = aboutUsFragment;
    }

    @Override
    public void a(b_2<AboutUsInfoBean> call, v<AboutUsInfoBean> response) {
        if (response.a().code == 0) {
            applyInfo(response.a());
        }
    }

    @Override
    public void a(b_2<AboutUsInfoBean> call, Throwable th) {
    }

    private void applyInfo(AboutUsInfoBean aboutUsInfoBean) {
        this.fragment.addInfoItems(aboutUsInfoBean);
    }
}
