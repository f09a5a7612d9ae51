/*
 * Runnable that finishes a WeChat message. It sets the thumbnail from the bitmap, builds a
 * SendMessageToWX request and passes it to WeChatShare.sendRequest.
 */
package com.velreren.share.model.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import com.velreren.share.util.ShareUtils;

import org.velreren.share.bean.ShareParams;

class WeChatSendTask implements Runnable {
    final WeChatShare       platform;
    final WXMediaMessage    message;
    final boolean           smallThumb;
    final Bitmap            bitmap;
    final String            transaction;
    final ShareParams       params;
    final Context           context;

    WeChatSendTask(WeChatShare platform, WXMediaMessage message,
                          boolean smallThumb, Bitmap bitmap, String transaction,
                          ShareParams params, Context context) {
        this.platform = platform;
        this.message = message;
        this.smallThumb = smallThumb;
        this.bitmap = bitmap;
        this.transaction = transaction;
        this.params = params;
        this.context = context;
    }

    @Override
    public void run() {
        // smallThumb selects compressToJpegSize with 128.0; otherwise the bitmap goes through
        // scaleAndCompressJpeg with 150.0, 150.0 and 32.0.
        if (smallThumb) {
            message.thumbData = ShareUtils.compressToJpegSize(bitmap, 128.0);
        } else {
            message.thumbData = ShareUtils.scaleAndCompressJpeg(bitmap, 150.0, 150.0, 32.0);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request carries an ID derived by createTransactionId, while sendRequest receives the
        // original transaction string.
        req.transaction = WeChatShare.createTransactionId(transaction);
        req.message = message;
        // Only the "wechat" channel targets the session scene. Any other channel, such as
        // "wechat_pyq" from SharePlatformFactory, targets the timeline scene.
        req.scene = "wechat".equals(params.getChannel())
                ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        req.toBundle(new Bundle());
        // The context must be an Activity, or the cast throws ClassCastException.
        platform.sendRequest((Activity) context, req, transaction);
    }
}
