/*
 * Copies the share URL, tagged with a link-platform parameter, to the system clipboard. It reports
 * the outcome through a toast and ShareResultTransfer, then closes the share panel. checkArgs
 * accepts every request, so each call to share reaches the copy step.
 */
package com.velreren.share.model.platform;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.velreren.share.core.ShareStrings;
import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.model.ShareResultTransfer;
import com.velreren.share.toast.ToastUtils;
import com.velreren.share.util.ShareUtils;

import org.velreren.share.bean.ShareParams;

public class CopyLinkPlatform extends SharePlatform {
    private String getUrl(ShareParams shareParams) {
        return shareParams.getUrl();
    }

    private void copyToClipboard(Context context, String url) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData;
        // On JELLY_BEAN and older the clip is plain text; on newer releases it is an HTML clip
        // whose plain text and HTML are both the URL.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            clipData = ClipData.newPlainText("Html Text", url);
        } else {
            clipData = ClipData.newHtmlText("Html Text", url, url);
        }

        // Without a clipboard service nothing is copied, and neither a toast nor a result
        // notification is sent.
        if (null != manager) {
            manager.setPrimaryClip(clipData);
            // Success is judged by whether the clipboard holds a clip right after the write, and
            // only success sends the pingback.
            boolean copySuccess = manager.hasPrimaryClip();
            if (copySuccess) {
                ToastUtils.showToast(context.getString(ShareStrings.sns_copy_success));
                ShareResultTransfer.getInstance().notifyResult("success");
                SharePanelHelper.sendSharePingback(5, "share_link");
            } else {
                ToastUtils.showToast(context.getString(ShareStrings.sns_copy_failed));
                ShareResultTransfer.getInstance().notifyResult("failed");
            }
        }
    }

    private void shareLink(Context context, ShareParams shareParams) {
        copyToClipboard(context, ShareUtils.appendUrlParam(shareParams.getUrl(), "social_platform=link"));
        // The panel closes whatever the copy outcome was, including when no clipboard service
        // exists.
        SharePanelHelper.closePanel(context);
    }

    @Override
    protected boolean checkArgs(Context context, ShareParams shareParams) {
        shareParams.setUrl(getUrl(shareParams));
        return true;
    }

    @Override
    protected void performShare(Context context, ShareParams shareParams) {
        shareLink(context, shareParams);
    }
}
