// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: hears how a share ended.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
