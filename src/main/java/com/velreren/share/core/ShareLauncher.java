/*
 * Opens the share panel for a ShareParams. It first stores the request's result, dismiss and
 * item-click listeners on the shared ShareResultTransfer instance rather than in the intent. It
 * then shows the panel through SharePanelHelper when given an Activity, or by starting
 * SharePanelActivity from any other Context.
 */
package com.velreren.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velreren.f.sharedebug.DebugLog;
import com.velreren.share.helper.SharePanelActivity;
import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.model.ShareResultTransfer;

import org.velreren.share.bean.ShareParams;

public class ShareLauncher {
    public static void open(Context context, ShareParams shareParameter) {
        ShareResultTransfer transfer = ShareResultTransfer.getInstance();
        transfer.setResultListener(shareParameter.getShareResultListener());
        transfer.setDismissListener(shareParameter.getDismissListener());
        transfer.setItemClickListener(shareParameter.getShareItemClickListener());
        DebugLog.log("ShareModule--ShareResultTransfer:", "shareResultListener : " + transfer.getResultListener());
        // A null context still stores the listeners but shows nothing.
        if (context instanceof Activity) {
            SharePanelHelper.startShare((Activity) context, shareParameter);
        } else if (context != null) {
            Intent intent = new Intent(context, SharePanelActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bean", shareParameter);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
