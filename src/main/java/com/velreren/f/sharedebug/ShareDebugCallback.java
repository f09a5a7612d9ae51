/*
 * Receives the share parameters each time the debug dialog is dismissed.
 */
package com.velreren.f.sharedebug;

import org.velreren.share.bean.ShareParams;

/**
 * 分享使用的参数变化后通知
 */
public interface ShareDebugCallback {
    void onShareParamsChanged(ShareParams data);
}
