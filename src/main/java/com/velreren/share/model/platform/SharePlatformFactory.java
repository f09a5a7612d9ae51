/*
 * Maps a platform name to a new SharePlatform and a report label, then records the name as the
 * ShareParams channel and in ShareResultTransfer. Both WeChat names build WeChatShare and both QQ
 * names build QqSharePlatform. The stored channel is what later tells them apart, so it must be
 * set before share is called.
 */
package com.velreren.share.model.platform;

import android.content.Context;

import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.model.ShareResultTransfer;

import org.velreren.share.bean.ShareParams;

public class SharePlatformFactory {

    public static SharePlatform createPlatform(Context context, ShareParams shareParams, String platform) {
        SharePlatform mPlatform = null;
        String panelPba = "";
        // An unknown name returns null, yet the report still runs with an empty label and the
        // channel is still recorded.
        switch (platform) {
            case "wechat":
                mPlatform = new WeChatShare();
                panelPba = "share_wechat_friend";
                break;
            case "wechat_pyq":
                mPlatform = new WeChatShare();
                panelPba = "share_wechat_circle";
                break;
            case "qq":
                mPlatform = new QqSharePlatform();
                panelPba = "share_qq_friend";
                break;
            case "qqzone":
                mPlatform = new QqSharePlatform();
                panelPba = "share_qq_zone";
                break;
            case "sina":
                mPlatform = new SinaSharePlatform();
                panelPba = "share_weibo";
                break;
            case "copylink":
                mPlatform = new CopyLinkPlatform();
                panelPba = "share_link";
                break;
        }
        // The report runs before setChannel, so it sees the channel ShareParams held before this
        // call.
        SharePanelHelper.reportShareDetail(shareParams, 1, panelPba);
        shareParams.setChannel(platform);
        ShareResultTransfer.getInstance().setPlatform(platform);
        return mPlatform;
    }
}
