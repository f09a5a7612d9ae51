/*
 * Runs one share-panel session through the ShareHandler interface. shareFromActivity stops on a
 * pending finish or when offline, can send the params through a debug dialog, and then doShare
 * validates them, builds the platform list and notifies the callback. canShare and shareToChannel
 * build a SharePlatform for the chosen channel and close the panel. prepare, preview and
 * shareToChannel set the succeeded, failed and itemClicked flags, and share reads them to decide
 * whether to report and close, then fires the stored listeners and resets the flags. getChannels
 * reads the list that doShare stored, so doShare must run first.
 */
package com.velreren.share.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velreren.f.sharedebug.DebugLog;
import com.velreren.f.sharedebug.ShareDebugCallback;
import com.velreren.f.sharedebug.ShareDebugDialogs;
import com.velreren.share.core.ShareStrings;
import com.velreren.share.core.callback.ShareHandler;
import com.velreren.share.core.callback.ShareStateCallback;
import com.velreren.share.helper.ShareChannelFilter;
import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.model.ShareResultTransfer;
import com.velreren.share.model.platform.SharePlatform;
import com.velreren.share.model.platform.SharePlatformFactory;
import com.velreren.share.toast.ToastUtils;
import com.velreren.share.util.NetworkType;
import com.velreren.share.util.NetworkUtils;
import com.velreren.share.util.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.share.bean.ShareParams;

public class ShareController implements ShareHandler {
    /**
     * Channel ids for the panel, assigned in doShare from the params' order list and read later by
     * getChannels.
     */
    private List<String> platforms;
    /**
     * Text of the first failed check in checkParams, which doShare passes to notifyResult.
     */
    private String message;
    /**
     * Set by prepare; share reads it together with failed and itemClicked to know whether the
     * panel is already closed.
     */
    private boolean succeeded;
    /**
     * Set by preview.
     */
    private boolean failed;
    /**
     * Set by shareToChannel; clearListeners also keeps the result and item-click listeners while
     * it is true.
     */
    private boolean itemClicked;
    /**
     * True once canShare gets a non-empty channel, after which doShare skips notifyShown.
     */
    private boolean platformSelected;
    private ShareStateCallback callback;

    public ShareController(ShareStateCallback callback) {
        this.callback = callback;
    }

    /**
     * do init job on sharepanel
     */
    @Override
    public void init(Context context) {
        // Init only closes any panel that is still open.
        SharePanelHelper.closePanel(context);
    }

    /**
     * do prepare work before share
     */
    private void onPrepare(ShareParams params) {
    }

    /**
     * doShare
     */
    @Override
    public void shareFromActivity(final Activity activity, ShareParams params) {
        // A pending finish stops the share before any check or callback runs.
        if (SharePanelHelper.getPendingFinish()) {
            return;
        }

        onPrepare(params);

        NetworkType networkType = NetworkUtils.getNetworkType(activity);
        // When offline, the error toast shows and the panel closes without reaching doShare or the
        // callback.
        if (networkType == NetworkType.OFF) {
            ToastUtils.showToast(activity.getString(ShareStrings.sns_net_error));
            SharePanelHelper.closePanel(activity);
            return;
        }
        // With the debug dialog on, sharing waits for the dialog and goes on with the params its
        // callback hands back.
        if (ShareDebugDialogs.debugEnabled) {
            ShareDebugDialogs.showDebugDialog(activity, params, new ShareDebugCallback() {
                @Override
                public void onShareParamsChanged(ShareParams newParam) {
                    doShare(activity, newParam);
                }
            });
        } else {
            doShare(activity, params);
        }
    }

    /**
     * When debug logging is on, invalid params send the message from checkParams to notifyResult
     * and the panel is not set up.
     */
    private void doShare(final Activity activity, ShareParams params) {
        //debug状态下参数不合法时，不能分享
        if (DebugLog.isDebugEnabled() && hasInvalidParams(params)) {
            callback.notifyResult(activity, params, message);
            return;
        }

        platforms = params.getOrderPlatfroms();
        // An empty order gets the defaults appended to that same list: "paopao" first when
        // isShowPaopao is set, then six fixed channels, which gives six or seven entries.
        if (platforms.size() == 0) {
            if (params.isShowPaopao()) {
                platforms.add("paopao");
            }
            addPlatforms("wechat", "wechat_pyq",
                    "qq", "qqzone", "sina", "copylink");
        }
        // notifyCancel is always called here, but notifyShown only when canShare has not marked a
        // channel as picked.
        callback.notifyCancel(activity, params);
        if (!platformSelected) {
            callback.notifyShown();
        }

        // The flags start clear, so share treats the session as untouched until prepare, preview
        // or shareToChannel runs.
        succeeded = false;
        failed = false;
        itemClicked = false;
    }

    /**
     * Appends the ids in the order given, and creates the list only if none was assigned.
     */
    private void addPlatforms(String... platforms) {
        if (this.platforms == null) {
            this.platforms = new ArrayList<>();
        }
        this.platforms.addAll(Arrays.asList(platforms));
    }

    /**
     * check params are valid or not
     */
    private boolean hasInvalidParams(ShareParams params) {
        // Inverts checkParams, which also leaves its error text in message.
        return !checkParams(params);
    }

    /**
     * check params are valid or not
     */
    private boolean checkParams(ShareParams params) {
        if ("video".equals(params.getShareType()) ||
                "webpage".equals(params.getShareType())) {
            if (TextUtils.isEmpty(params.getUrl())) {
                message = "视频或网页分享，url字段不能为空";
                return false;
            } else if (!params.getUrl().trim().startsWith("http")) {
                message = "传入的url字段必须为网络地址";
                return false;
            } else if (!ShareUtils.isEmptyOrHttp(params.getImgUrl())) {
                message = "视频或网页分享，bitmapUrl字段必须为网络地址";
                return false;
            }
        } else if ("image".equals(params.getShareType())) {
            // Image checks imgUrl and gif checks url as local file paths; any other share type,
            // including null, passes.
            return checkLocalPath(params.getImgUrl(), "截图分享", "imgUrl");
        } else if ("gif".equals(params.getShareType())) {
            return checkLocalPath(params.getUrl(), "截GIF分享", "imgUrl");
        }
        return true;
    }

    /**
     * check local file invalid path exists
     */
    private boolean checkLocalPath(String paramPath, String type, String param) {
        // The checks run in this order: empty, then http prefix, then whether the file exists. The
        // first failure sets message to type, param and the reason, then returns false.
        if (TextUtils.isEmpty(paramPath)) {
            message = type + param + "字段不能为空";
            return false;
        } else if (paramPath.trim().startsWith("http")) {
            message = type + param + "地址必须为本地地址，不能为网络地址";
            return false;
        } else if (!ShareUtils.fileExists(paramPath)) {
            message = type + param + "地址找不到文件";
            return false;
        }

        return true;
    }

    /**
     * do share to real platform such as weixin,weibo
     */
    @Override
    public void shareToChannel(Context context, ShareParams params, String platform) {
        // The flag is set before the network check, so even an offline tap stops share from
        // reporting and closing again.
        itemClicked = true;
        NetworkType networkType = NetworkUtils.getNetworkType(context);
        if (networkType == NetworkType.OFF) {
            ToastUtils.showToast(context.getString(ShareStrings.sns_net_error));
            callback.notifyDismiss();
        } else {
            // The item-click listener fires after the platform share and the dismiss notice.
            shareToPlatform(context, params, platform);
            callback.notifyDismiss();
            notifyItemClick(platform);
        }
    }

    /**
     * do with succeeded state
     */
    @Override
    public void prepare(Context context, ShareParams params) {
        // On the success path this reports with code 2, notifies the dismiss and closes, so share
        // then skips its own report.
        succeeded = true;
        SharePanelHelper.reportShare(params, 2);
        callback.notifyDismiss();
        SharePanelHelper.closePanel(context);
    }

    /**
     * do with dismiss state
     */
    @Override
    public void share(Context context, ShareParams params) {
        //如果在失败或成功中已经关闭了分享面板，就不存在面板未被关闭的情况
        // 且 预览 和  分享界面没有消失 ，这里可以防重，
        if (!failed && !succeeded && !itemClicked) {
            // Reports with code 4 and closes only when no other path has already closed the panel.
            SharePanelHelper.reportShare(params, 4);
            SharePanelHelper.closePanel(context);
        }

        // Cleared whatever the flags say, so the next shareFromActivity is not blocked.
        SharePanelHelper.setPendingFinish(false);

        // Must run before the reset below, because clearListeners reads itemClicked.
        clearListeners();

        succeeded = false;
        failed = false;
        itemClicked = false;
    }

    @Override
    public boolean canShare(Context context, ShareParams params, String channel) {
        // An empty channel clears platformSelected and shares nothing.
        if (TextUtils.isEmpty(channel)) {
            platformSelected = false;
            return false;
        }

        platformSelected = true;

        int toast = -1;
        boolean qqInstalled = ShareUtils.isQqSupported(context);
        boolean weiboInstalled = ShareUtils.isWeiboInstalled(context);
        // QQ and qqzone need QQ 4.1 or newer, and sina needs the Weibo package. When the app is
        // missing, the toast shows, the panel closes and true is still returned.
        if (("qq".equals(channel) || "qqzone".equals(channel)) && !qqInstalled) {
            toast = ShareStrings.sns_need_install_qq;
        } else if ("sina".equals(channel) && !weiboInstalled) {
            toast = ShareStrings.sns_need_install_weibo;
        }
        if (toast != -1) {
            ToastUtils.showToast(context.getString(toast));
            SharePanelHelper.closePanel(context);
            return true;
        }

        // Returns platformSelected, which was set to true just above.
        shareToPlatform(context, params, channel);
        return platformSelected;
    }

    private void shareToPlatform(Context context, ShareParams params, String channel) {
        SharePlatform sharePlatform = SharePlatformFactory.createPlatform(context, params, channel);
        // When the factory has no platform for this channel, the panel closes without sharing.
        if (sharePlatform == null) {
            SharePanelHelper.closePanel(context);
            return;
        }
        sharePlatform.share(context, params);
        SharePanelHelper.closePanel(context);
    }

    /**
     * get channels which params need
     */
    @Override
    public List<String> getChannels(Context context, ShareParams params) {
        // Filters the list stored by doShare and passes the params' isCheckWechat flag to the
        // filter.
        return ShareChannelFilter.filterChannels(context, params.isCheckWechat(), platforms);
    }

    @Override
    public void preview(Context context, ShareParams params) {
        // On the failure path this sets failed, reports with code 3 and closes.
        failed = true;
        SharePanelHelper.reportShare(params, 3);
        SharePanelHelper.closePanel(context);
    }

    private void clearListeners() {
        ShareResultTransfer transfer = ShareResultTransfer.getInstance();
        // The stored dismiss listener fires once and is then cleared.
        ShareParams.IOnDismissListener listener = transfer.getDismissListener();
        if (listener != null) {
            listener.onDismiss();
            transfer.setDismissListener(null);
        }
        // The result and item-click listeners are kept when a channel item was clicked.
        if (!itemClicked) {
            transfer.setResultListener(null);
            transfer.setItemClickListener(null);
        }
    }

    private void notifyItemClick(String channel) {
        ShareResultTransfer transfer = ShareResultTransfer.getInstance();
        ShareParams.IOnShareItemClickListener listener = transfer.getItemClickListener();
        // The listener is cleared after its first call, so it fires once per stored instance.
        if (listener != null) {
            listener.onShareItemClick(channel);
            ShareResultTransfer.getInstance().setItemClickListener(null);
        }
    }
}
