/*
 * Runnable that shows the share-failure toast when run, reading the message text through the
 * stored activity's resources at that time.
 */
package com.velreren.share.model.platform;

import android.app.Activity;

import com.velreren.share.core.ShareStrings;
import com.velreren.share.toast.ToastUtils;

// 分享失败时弹出提示
class ShareFailToastTask implements Runnable {
    final WeChatShare   platform;
    final Activity      activity;

    ShareFailToastTask(WeChatShare platform, Activity activity) {
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showToast(activity.getResources().getString(ShareStrings.sns_share_fail));
    }
}
