/*
 * Disagree button of the privacy dialog. The first press shows a tip, sets privacyRejected and
 * leaves the dialog open. A second press dismisses the dialog and terminates the process.
 */
package com.iqiyi.snap.ui.splash;

import android.content.DialogInterface;

import com.iqiyi.snap.R;

/**
 * 隐私协议弹窗的不同意按钮监听
 */
class PrivacyDisagreeListener implements DialogInterface.OnClickListener {
    final SplashFragment fragment;

    PrivacyDisagreeListener(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (this.fragment.privacyRejected) {
            dialog.dismiss();
            System.exit(0);
        } else {
            this.fragment.showTipRes(R.string.privacy_disagree);
            this.fragment.privacyRejected = true;
        }
    }
}
