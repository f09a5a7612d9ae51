/*
 * Receives the result of loading a share image for a WeChat message and resumes the send in
 * WeChatShare with the state captured at construction. A loaded bitmap goes to
 * onShareImagePrepared together with the smallThumb flag. A failed load instead sends the message
 * with the default logo resource, converted to a bitmap, as its thumbnail.
 */
package com.velreren.share.model.platform;

import android.content.Context;
import android.graphics.Bitmap;

import com.velreren.share.core.config.ShareDefaults;
import com.velreren.f.imageload.ImageLoadCallback;
import com.velreren.share.util.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.velreren.share.bean.ShareParams;

class WeChatImageCallback implements ImageLoadCallback {
    final WeChatShare           platform;
    final WXMediaMessage        message;
    final Context               context;
    final ShareParams           params;
    final String                transaction;
    final boolean               smallThumb;

    WeChatImageCallback(WeChatShare platform, WXMediaMessage message,
                               Context context, ShareParams params,
                               String transaction, boolean smallThumb) {
        this.platform = platform;
        this.message = message;
        this.context = context;
        this.params = params;
        this.transaction = transaction;
        this.smallThumb = smallThumb;
    }

    @Override
    public void onLoadFailed(String imageUrl) {
        // The fallback goes straight to sendMessageWithThumb, so smallThumb plays no part on this
        // path.
        platform.sendMessageWithThumb(message, ShareUtils.drawableToBitmap(
                context.getResources().getDrawable(ShareDefaults.logoResId)),
                context, params, transaction);
    }

    @Override
    public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
        platform.onShareImagePrepared(message, bitmap, context, params, transaction, smallThumb);
    }
}
