/*
 * Base for share targets: share runs the subclass's checkArgs and calls performShare with the same
 * context and parameters only when the check returns true. A false check shows the failure toast,
 * reports "failed" to ShareResultTransfer and logs it, so subclasses signal failure by returning
 * false.
 */
package com.velreren.share.model.platform;

import android.content.Context;

import com.velreren.share.core.ShareStrings;
import com.velreren.f.sharedebug.DebugLog;
import com.velreren.share.model.ShareResultTransfer;
import com.velreren.share.toast.ToastUtils;

import org.velreren.share.bean.ShareParams;

public abstract class SharePlatform {

    protected abstract boolean checkArgs(Context context, ShareParams params);

    public void share(Context context, ShareParams shareParams) {
        if (checkArgs(context, shareParams)) {
            performShare(context, shareParams);
        } else {
            ToastUtils.showToast(context.getString(ShareStrings.sns_share_fail));
            ShareResultTransfer.getInstance().notifyResult("failed");
            DebugLog.log("AbsSharePlatform", " check args failed");
        }
    }

    protected abstract void performShare(Context context, ShareParams shareParams);

}
