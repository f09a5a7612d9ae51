/*
 * Shares content to WeChat through the WeChat open SDK, for the chat ("wechat") and timeline
 * ("wechat_pyq") channels. checkArgs validates the ShareParams and, for text, webpage and video,
 * fills in the channel URL, title and description that the send methods read later. performShare
 * calls share, which registers the API, checks that WeChat is installed and supported, and then
 * routes to a mini program or to a builder for the share type. Webpage, video and mini-program
 * messages first get a thumbnail: either an image loaded asynchronously or the default logo. They
 * are then sent by WeChatSendTask on the shared task executor. sendRequest reports a failed send
 * through ShareResultTransfer and a toast.
 */
package com.velreren.share.model.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.velreren.share.bean.ShareParams;

import com.velreren.f.sharedebug.DebugLog;
import com.velreren.share.core.ShareStrings;
import com.velreren.share.core.config.ShareDefaults;
import com.velreren.share.core.config.WeiboConstants;
import com.velreren.share.model.ShareResultTransfer;
import com.velreren.share.toast.ToastUtils;
import com.velreren.share.util.ShareUtils;
import com.velreren.f.provider.ShareConfig;
import com.velreren.f.imageload.ImageLoaderUtils;

public class WeChatShare extends SharePlatform {
    /**
     * Replaced on every share call by registerApi; the install and support checks and sendRequest
     * all use it, so registerApi must run before them.
     */
    private IWXAPI api;
    /**
     * Only written, by performShare; the methods here use their own context parameters.
     */
    private Context context;

    /**
     * Appends the current epoch milliseconds to the prefix. For example, "img" at 1700000000000 ms
     * gives "img1700000000000", and a null prefix gives just the digits.
     */
    public static String createTransactionId(String str) {
        return str == null ? String.valueOf(System.currentTimeMillis()) : str + System.currentTimeMillis();
    }

    /**
     * Tags the share URL with the target surface: "wechat" appends social_platform=wechat_friend,
     * "wechat_pyq" appends social_platform=wechat_circle, and any other channel returns the URL
     * unchanged. A null channel throws NullPointerException in the string switch.
     */
    private String buildChannelUrl(ShareParams params) {
        String url = params.getUrl();
        switch (params.getChannel()) {
            case "wechat":
                url = ShareUtils.appendUrlParam(url, "social_platform=wechat_friend");
                break;
            case "wechat_pyq":
                url = ShareUtils.appendUrlParam(url, "social_platform=wechat_circle");
                break;
        }
        return url;
    }

    /**
     * 发送数据到微信
     */
    void sendRequest(Activity activity, SendMessageToWX.Req req, String type) {
        // Only a false return from sendReq is handled. It notifies "failed" and posts the toast
        // through runOnUiThread, so this method can be called from a worker thread.
        if (api.sendReq(req)) {//调用发送数据到微信的接口
            DebugLog.log("ShareWeiXin---> ", "send to weixin successful : " + type);
        } else {
            DebugLog.log("ShareWeiXin---> ", "send to weixin failed " + type);
            ShareResultTransfer.getInstance().notifyResult("failed");
            activity.runOnUiThread(new ShareFailToastTask(this, activity));
        }
    }

    private void shareMessage(Context context, WXMediaMessage wXMediaMessage, ShareParams params, String type) {
        // Non-mini-program path, so the thumbnail always comes from the general image URL.
        shareMessageWithImage(context, wXMediaMessage, params, type, false);
    }

    private void shareMessageWithImage(Context context, final WXMediaMessage wXMediaMessage,
                                       final ShareParams params, final String type, final boolean isMiniApp) {
        String imgUrl = params.getImgUrl();
        // For mini programs, mini_app_img_url from the bundle overrides the image URL, but only
        // when it is non-empty.
        if (isMiniApp) {
            String miniAppImgUrl = params.getMiniAppBundle().getString("mini_app_img_url");
            if (!ShareUtils.isNullOrEmpty(miniAppImgUrl)) {
                imgUrl = miniAppImgUrl;
            }
        }
        // With an image URL, sending continues in WeChatImageCallback once loading finishes.
        // Without one, the app logo is converted to a bitmap and sent at once through
        // sendMessageWithThumb, which passes isMiniApp as false.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtils.loadImage2(context, imgUrl, new WeChatImageCallback(this, wXMediaMessage, context, params, type, isMiniApp));
        } else {
            sendMessageWithThumb(wXMediaMessage,
                    ShareUtils.drawableToBitmap(context.getResources().getDrawable(ShareDefaults.logoResId)),
                    context, params, type);
        }
    }

    /**
     * 发送文本消息
     *
     * @param text          文本内容
     * @param isTimelineCb  是否分享到朋友圈
     */
    private void shareText(Context context, String text, boolean isTimelineCb) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // 文本自身会作为description
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Plain millisecond string with no prefix, unlike the "Gif" and "img" transactions built
        // by createTransactionId.
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // Timeline when the caller's flag is true, otherwise the chat session; share sets the flag
        // only for the "wechat_pyq" channel.
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        sendRequest((Activity) context, req, "text");
    }

    private void notifyDismiss(DialogInterface.OnDismissListener onDismissListener) {
        if (onDismissListener != null) {
            // The listener receives null in place of a dialog, so listeners must not use that
            // argument.
            onDismissListener.onDismiss(null);
        }
    }

    void sendMessageWithThumb(WXMediaMessage wXMediaMessage, Bitmap bitmap, Context context,
                                      ShareParams params, String str) {
        // Always passes isMiniApp as false.
        onShareImagePrepared(wXMediaMessage, bitmap, context, params, str, false);
    }

    @SuppressLint("ResourceType")
    final void onShareImagePrepared(WXMediaMessage wXMediaMessage, Bitmap bitmap, Context context,
                                    ShareParams params, String str, boolean isMiniApp) {
        // Any null argument ends the share silently: it is logged only, and no result is notified.
        if (wXMediaMessage == null || bitmap == null || context == null || params == null) {
            DebugLog.log("ShareWeiXin---> ", "Param are not correct in onShareImagePrepared.");
            return;
        }
        // The actual send runs on the shared executor from ShareConfig, off the caller's thread.
        ShareConfig.getInstance().getTaskExecutor()
                .execute(new WeChatSendTask(this, wXMediaMessage, isMiniApp, bitmap, str, params, context));
    }

    private boolean isWeChatInstalled(Context context) {
        // Returns false for a null context or when the SDK query throws.
        boolean issend = false;
        if (context == null) {
            return false;
        }
        try {
            issend = api.isWXAppInstalled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return issend;
    }

    private boolean isMiniAppSupported(Context context, Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // A mini program is used only when the bundle exists, the version check passes and
        // mini_app_path is non-empty. Otherwise share falls back to the share-type switch.
        if (!ShareUtils.isWechatVersionAtLeast656(context)) {
            DebugLog.log("ShareWeiXin---> ", "weixin app version < 6.5.6");
            return false;
        } else if (!TextUtils.isEmpty(bundle.getString("mini_app_path"))) {
            return true;
        } else {
            DebugLog.log("ShareWeiXin---> ", "miniAppPath is null");
            return false;
        }
    }

    private boolean isApiSupported(Context context) {
        boolean supported = false;
        if (context == null) {
            return false;
        }
        try {
            // The supported API level must be at least this threshold; a thrown exception leaves
            // the result false.
            if (api.getWXAppSupportAPI() >= 553779201) {
                supported = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supported;
    }

    private boolean isImagePathValid(String imgUrl) {
        return ShareUtils.fileExists(imgUrl);
    }

    private void registerApi(Context context) {
        // A new IWXAPI instance is created and registered with WeiboConstants.APP_ID on each call.
        api = WXAPIFactory.createWXAPI(context, WeiboConstants.APP_ID, false);
        api.registerApp(WeiboConstants.APP_ID);
    }

    private boolean prepareText(Context context, ShareParams shareParams) {
        // Text always passes validation; only the resolved title is stored, and share later sends
        // it as the message text.
        String title = resolveTitle(context, shareParams);
        shareParams.setChannelTitle(title);
        return true;
    }

    private boolean prepareWebpage(Context context, ShareParams shareParams) {
        // Rejects an empty link, or an image URL that ShareUtils.isHttpUrl does not accept, before
        // any channel field is set.
        if (TextUtils.isEmpty(shareParams.getUrl())) {
            return false;
        }
        if (!ShareUtils.isHttpUrl(shareParams.getImgUrl())) {
            return false;
        }
        // Fills the channel URL, title and description that shareWebpage, shareVideo and
        // shareMiniProgram read; those methods assume this has run.
        shareParams.setChannelUrl(buildChannelUrl(shareParams));
        shareParams.setChannelTitle(resolveWebTitle(context, shareParams));
        shareParams.setChannelDes(resolveDescription(context, shareParams));
        return true;
    }

    private String resolveDescription(Context context, ShareParams shareParams) {
        String title = shareParams.getDescription();

        // The WeChat-specific description replaces the general one only on the "wechat" channel,
        // and only when it is non-empty.
        if ("wechat".equals(shareParams.getChannel())
                && !TextUtils.isEmpty(shareParams.getWeChatDes())) {
            title = shareParams.getWeChatDes();
        }
        // Empty becomes a single space, and long text is cut to 1024 characters; for example, a
        // 1500-character description keeps its first 1024.
        if (TextUtils.isEmpty(title)) {
            title = " ";
        } else if (title.length() > 1024) {
            title = title.substring(0, 1024);
        }
        return title;
    }

    private String resolveTitle(Context context, ShareParams shareParams) {
        String title = shareParams.getTitle();
        // Channel-specific titles win when non-empty: the WeChat title for "wechat" and the PYQ
        // title for "wechat_pyq". Other channels keep the general title.
        if ("wechat".equals(shareParams.getChannel())
                && !TextUtils.isEmpty(shareParams.getWeChatTitle())) {
            title = shareParams.getWeChatTitle();
        } else if ("wechat_pyq".equals(shareParams.getChannel())
                && !TextUtils.isEmpty(shareParams.getWeChatPYQTitle())) {
            title = shareParams.getWeChatPYQTitle();
        }

        if (!TextUtils.isEmpty(title) && title.length() > 1024) {
            title = title.substring(0, 1024);
        }
        // Cut to 1024 characters, with empty mapped to a single space.
        return TextUtils.isEmpty(title) ? " " : title;
    }

    // 标题最多保留512个字符
    private String resolveWebTitle(Context context, ShareParams shareParams) {
        // Same title selection as resolveTitle; only the cap differs.
        String title = shareParams.getTitle();
        if ("wechat".equals(shareParams.getChannel())
                && !TextUtils.isEmpty(shareParams.getWeChatTitle())) {
            title = shareParams.getWeChatTitle();
        } else if ("wechat_pyq".equals(shareParams.getChannel())
                && !TextUtils.isEmpty(shareParams.getWeChatPYQTitle())) {
            title = shareParams.getWeChatPYQTitle();
        }

        // For example, a 600-character title keeps its first 512 characters, and null or empty
        // becomes " ".
        if (TextUtils.isEmpty(title)) {
            title = " ";
        } else if (title.length() > 512) {
            title = title.substring(0, 512);
        }
        return title;
    }

    private void shareGif(Context context, ShareParams params) {
        String gifPath = params.getImgUrl();
        // The dedicated GIF path wins over the image URL when non-empty, matching the path that
        // checkArgs checked for existence.
        if (!ShareUtils.isNullOrEmpty(params.getGifImagPath())) {
            gifPath = params.getGifImagPath();
        }
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = gifPath;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = emoji;
        // The thumbnail is decoded at a 150 by 150 sampling size, then compressed with a limit of
        // 32. The logo resource is passed as an alternative source for the compression helper.
        Bitmap bitmap = ShareUtils.decodeSampledBitmap(gifPath, 150.0F, 150.0F);
        msg.thumbData = ShareUtils.compressBitmapToSize(context, ShareDefaults.logoResId, bitmap, 32.0, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("Gif");
        req.message = msg;
        // Only "wechat" goes to the chat session; every other channel goes to the timeline.
        req.scene = "wechat".equals(params.getChannel())
                ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        sendRequest((Activity) context, req, "gif");
    }

    private void shareImage(Context context, ShareParams params) {
        String imagePath = params.getImgUrl();
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = imagePath;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // 在单独线程中生成缩略图
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        ThumbnailTask thumbnailTask = new ThumbnailTask(imagePath);
        FutureTask<byte[]> futureTask = new FutureTask<>(thumbnailTask);
        executorService.submit(futureTask);
        executorService.shutdown();

        try {
            // get blocks the calling thread until the thumbnail is ready. Any failure, including
            // interruption, falls back to compressing the logo with a null bitmap.
            msg.thumbData = futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            msg.thumbData = ShareUtils.compressBitmapToSize(context, ShareDefaults.logoResId, null, 32.0, true);
        }
        DebugLog.log("ShareWeiXin---> ", "thumbData size is (max is 32768):" + msg.thumbData.length);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        // Same scene rule as shareGif: "wechat" goes to the session, and anything else goes to the
        // timeline.
        req.scene = "wechat".equals(params.getChannel())
                ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        sendRequest((Activity) context, req, "image");
    }

    private void shareMiniProgram(Context context, ShareParams params) {
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = params.getChannelUrl();
        // The bundle is assumed non-null here, because share only reaches this method after
        // isMiniAppSupported accepted it.
        Bundle bundle = params.getMiniAppBundle();
        wxMiniProgramObject.path = bundle.getString("mini_app_path");
        String userName = bundle.getString("mini_app_username");
        if (TextUtils.isEmpty(userName)) {
            // An empty mini_app_username is replaced with this fixed literal.
            userName = "YOUR_MINI_APP_USERNAME";
        }
        wxMiniProgramObject.userName = userName;
        // Bundle.getInt returns 0 when mini_app_share_type is absent.
        wxMiniProgramObject.miniprogramType = bundle.getInt("mini_app_share_type");
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wxMiniProgramObject);
        wXMediaMessage.title = params.getChannelTitle();
        wXMediaMessage.description = params.getChannelDes();
        // Passing true lets shareMessageWithImage use mini_app_img_url for the thumbnail.
        shareMessageWithImage(context, wXMediaMessage, params, "miniApp", true);
    }

    private void shareWithFallback(Context context, ShareParams params) {
        // Wraps share with a ShareDismissListener built from this platform and the context.
        share(context, new ShareDismissListener(this, context), params);
    }

    public void share(Context context, DialogInterface.OnDismissListener onDismissListener, ShareParams params) {
        int dialogMsgId;
        // A null context skips everything except the dismiss callback and the "failed" result at
        // the end.
        if (context != null) {
            registerApi(context);
            if (!isWeChatInstalled(context)) {
                dialogMsgId = ShareStrings.weixin_dialog_msg_no_weixin_app;
            } else if (isApiSupported(context)) {
                ShareResultTransfer.getInstance().setShareParams(params);
                // A mini program takes precedence over the share type whenever the bundle supports
                // it.
                if (isMiniAppSupported(context, params.getMiniAppBundle())) {
                    shareMiniProgram(context, params);
                } else {
                    // An unrecognised share type sends nothing and still dismisses without
                    // reporting failure. A null type throws NullPointerException.
                    switch (params.getShareType()) {
                        case "video":
                            shareVideo(context, params);
                            break;
                        case "webpage":
                            shareWebpage(context, params);
                            break;
                        case "text":
                            shareText(context, params.getChannelTitle(),
                                    "wechat_pyq".equals(params.getChannel()));
                            break;
                        case "image":
                            shareImage(context, params);
                            break;
                        case "gif":
                            shareGif(context, params);
                            break;
                    }
                }
                // The dismiss callback fires right after dispatch, before any asynchronous
                // thumbnail load or send has finished. Returning here skips the "failed"
                // notification below.
                notifyDismiss(onDismissListener);
                return;
            } else {
                dialogMsgId = ShareStrings.weixin_dialog_msg_weixin_not_support;
            }
            // Reached only when WeChat is missing or its API level is too low; the toast is
            // followed by dismissal and a "failed" result.
            ToastUtils.showToast(context.getString(dialogMsgId));
        }
        notifyDismiss(onDismissListener);
        ShareResultTransfer.getInstance().notifyResult("failed");
    }

    @Override
    protected boolean checkArgs(Context context, ShareParams params) {
        boolean result = false;
        String shareType = params.getShareType();
        // Video and webpage share the same preparation. Image and GIF need an existing file at
        // their path. Any other type fails validation.
        switch (shareType) {
            case "video":
            case "webpage":
                result = prepareWebpage(context, params);
                break;
            case "text":
                result = prepareText(context, params);
                break;
            case "image":
                String imgPath = params.getImgUrl();
                result = isImagePathValid(imgPath);
                break;
            case "gif":
                imgPath = params.getImgUrl();
                if (!ShareUtils.isNullOrEmpty(params.getGifImagPath())) {
                    imgPath = params.getGifImagPath();
                }
                result = isImagePathValid(imgPath);
                break;
        }
        return result;
    }

    @Override
    protected void performShare(Context context, ShareParams params) {
        this.context = context;
        // Routes through shareWithFallback so the share gets a ShareDismissListener.
        shareWithFallback(context, params);
    }

    /**
     * 发送视频消息
     */
    public void shareVideo(Context context, ShareParams params) {
        // A null context returns with no result notification.
        if (context == null) {
            return;
        }

        // 初始化一个WXVideoObject对象
        WXVideoObject videoObject = new WXVideoObject();
        // Reads the channel URL prepared by prepareWebpage, not the raw URL.
        videoObject.videoUrl = params.getChannelUrl();

        // 用WXVideoObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(videoObject);

        msg.title = params.getChannelTitle();
        msg.description = params.getChannelDes();

        // Continues through shareMessage to the thumbnail and send steps.
        shareMessage(context, msg, params, "video");
    }

    /**
     * 发送网页消息
     */
    public void shareWebpage(Context context, ShareParams params) {
        if (context == null) {
            return;
        }

        // 初始化一个WXWebpageObject对象, webPageUrl为网页消息的链接地址
        WXWebpageObject webPageObject = new WXWebpageObject();
        // Uses the channel URL, which carries the social_platform parameter added by
        // buildChannelUrl.
        webPageObject.webpageUrl = params.getChannelUrl();

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage wXMediaMessage = new WXMediaMessage(webPageObject);

        wXMediaMessage.title = params.getChannelTitle();
        wXMediaMessage.description = params.getChannelDes();

        shareMessage(context, wXMediaMessage, params, "webpage");
    }

    /**
     * 用于创建缩略图
     */
    private static class ThumbnailTask implements Callable<byte[]> {
        private String imageUrl;

        public ThumbnailTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public byte[] call() {
            // Decodes the file at a 150 by 150 sampling size and returns the JPEG bytes compressed
            // with a limit of 32, which shareImage uses as thumbData.
            return ShareUtils.decodeAndCompressJpeg(imageUrl, 150.0F, 150.0F, 32.0);
        }
    }
}
