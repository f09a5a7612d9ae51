/*
 * Static entry points for two share debug dialogs. One is an editor for the share parameters that
 * opens only in debug mode. The other is an alert that lists the current parameters under an error
 * message.
 */
package com.velreren.f.sharedebug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import org.velreren.share.bean.ShareParams;

public class ShareDebugDialogs {
    public static boolean debugEnabled = false;
    public static boolean errorDialogShown = false;

    /**
     * 打开分享传参编辑弹窗
     *
     * @param activity      需要传Activity 用以获得FragmentManager
     * @param shareParams   分享参数
     * @param shareCallback 回调
     */
    public static void showDebugDialog(Activity activity, ShareParams shareParams, ShareDebugCallback shareCallback) {
        // Without a debug-mode logger in the shared configuration, this returns silently and the
        // callback is never called.
        if (!DebugLog.isDebugEnabled()) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();

        Fragment fragment = fm.findFragmentByTag("ShareDebugDialog");

        FragmentTransaction fmTransaction = fm.beginTransaction();
        // Removing any dialog under the same tag in the same transaction leaves only the new one
        // on screen.
        if (null != fragment) {
            fmTransaction.remove(fragment);
        }

        ShareDebugDialog dialog = ShareDebugDialog.newInstance(shareParams);
        dialog.setCallback(shareCallback);
        // show adds the fragment to the transaction and commits it.
        dialog.show(fmTransaction, "ShareDebugDialog");
    }

    /**
     * 弹出分享错误的文本框
     *
     * @param activity     需要传一个Activity作弹窗用
     * @param shareParams  当前使用的分享数据
     * @param message      错误信息
     * @param dismissLsner 弹窗消失的监听
     */
    public static void showErrorDialog(Activity activity, ShareParams shareParams, String message,
                                       DialogInterface.OnDismissListener dismissLsner) {
        // Unlike showDebugDialog, this runs whether or not debug mode is on.
        String title = shareParams.getTitle();
        String desc = shareParams.getDescription();
        String imgUrl = shareParams.getImgUrl();
        String shareUrl = shareParams.getUrl();
        // Null values print as the text null in the message, which the hint lines explain as
        // falling back to defaults.
        String shareType = shareParams.getShareType() + "";

        TextView errorShow = new TextView(activity);
        errorShow.setTextColor(Color.RED);
        String errorMessage = "错误信息为：" + message + "\n\n"
                + " 当前传给分享的数据为："
                + "\n\n 标题title：" + title + "\n    (若为null，则有默认字段)"
                + "\n\n url：" + shareUrl
                + "\n\n 描述des：" + desc + "\n    (若为null，则有默认字段)"
                + "\n\n 图片：" + imgUrl + "\n    (若为null，非截图、非截GIF分享 有默认星河logo)"
                + "\n\n 分享类型shareType：" + shareType + "\n    (0：视频或截视频分享 1：网页分享 2：文字分享 3：截图分享 4：截GIF分享)";
        errorShow.setText(errorMessage);

        new AlertDialog.Builder(activity).
                setTitle("Debug模式下分享数据错误弹框，通知调用方检查数据")
                .setView(errorShow)
                .show()
                .setOnDismissListener(dismissLsner);
    }

}
