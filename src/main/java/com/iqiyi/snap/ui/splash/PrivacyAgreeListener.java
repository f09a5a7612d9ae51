/*
 * Agree button of the privacy dialog. It loads the splash ad with directToMain set, so a missing
 * ad opens main at once, then records consent and closes the dialog.
 */
package com.iqiyi.snap.ui.splash;

import android.content.DialogInterface;

import com.iqiyi.snap.utils.PrefsHelper;

/**
 * 隐私协议弹窗的同意按钮监听
 */
class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    final SplashFragment fragment;

    PrivacyAgreeListener(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        this.fragment.loadSplashAd(true);
        PrefsHelper.putPrefBoolean("agreePrivacy", true);
        dialog.dismiss();
    }
}
