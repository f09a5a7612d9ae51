/*
 * Callbacks for a share panel's lifecycle: a result on a named channel, cancellation, showing and
 * dismissal.
 */
package com.velreren.share.core.callback;

import android.app.Activity;
import android.content.Context;

import org.velreren.share.bean.ShareParams;

/**
 * 分享状态回调接口
 *
 */
public interface ShareStateCallback {

    void notifyResult(Activity context, ShareParams shareParams, String channel);

    void notifyCancel(Context context, ShareParams shareParams);

    void notifyDismiss();

    void notifyShown();
}
