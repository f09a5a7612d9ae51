/*
 * Turns a tap on the popup into an intent built from the shared popupInfo and starts it as a new
 * task. Whether or not an app starts, it then tells the dismiss listener and runs the manager's
 * close step.
 */
package org.velreren.context.back;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.snap.common.Logger;

/**
 * A tap on the popup goes back to the source app: its deeplink, else its launcher page; then the
 * popup closes everywhere.
 */
final class PopupActionClickListener implements View.OnClickListener {
    final BackPopLayerManager manager;
    final Context context;

    PopupActionClickListener(BackPopLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        BackPopupInfo info = manager.popupInfo;
        Intent intent = null;
        // The deeplink wins. The package is used only when action is empty, so an empty action
        // with a set packageName gives the launcher intent.
        if (!TextUtils.isEmpty(info.action)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.action));
        } else if (!TextUtils.isEmpty(info.packageName)) {
            // This returns null when the package has no launcher activity, so nothing is started.
            intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
        }
        if (intent != null) {
            // Needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.e("BackPopLayerManager", "no app for ", info.action, " ", info.packageName);
            }
        }
        if (manager.mDismissListener != null) {
            manager.mDismissListener.onClick();
        }
        BackPopLayerManager.runSendLayerClosed(manager, context);
    }
}
