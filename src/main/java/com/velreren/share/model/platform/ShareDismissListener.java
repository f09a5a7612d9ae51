/*
 * Dialog dismiss listener that closes the share panel for the stored context whenever the dialog
 * it is attached to is dismissed.
 */
package com.velreren.share.model.platform;

import android.content.Context;
import android.content.DialogInterface;

import com.velreren.share.helper.SharePanelHelper;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final WeChatShare       platform;
    final Context           context;

    ShareDismissListener(WeChatShare platform, Context context) {
        this.platform = platform;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SharePanelHelper.closePanel(context);
    }
}
