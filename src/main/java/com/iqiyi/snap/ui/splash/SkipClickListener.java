/*
 * Skip button handler. It sets adInteracted so any queued countdown tick returns without acting,
 * reports the skip click, and opens main immediately.
 */
package com.iqiyi.snap.ui.splash;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

/**
 * 跳过广告按钮点击监听
 */
class SkipClickListener extends ThrottledClickListener {
    final SplashFragment fragment;

    SkipClickListener(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.adInteracted = true;
        this.fragment.reportRseatClick("ad_main_block", "jump_click");
        this.fragment.goToMain();
    }
}
