/*
 * Handles long presses on images in the web view, based on arguments the page has stored on the
 * panel. The image URL from the hit test is saved on the panel. The press is then left to default
 * handling, or the URL is reported back to the page, or the panel's image menu opens. When storage
 * permission is missing, it is requested instead of opening the menu.
 */
package com.iqiyi.webcontainer.webview;

import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.webkit.WebView;

import com.velreren.baselib.utils.app.PermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;

class ImageLongPressListener implements OnLongClickListener {

    private final QYWebviewCorePanel panel;

    ImageLongPressListener(QYWebviewCorePanel webviewCorePanel) {
        this.panel = webviewCorePanel;
    }

    @Override
    public boolean onLongClick(View v) {
        panel.setImgUrl(panel.getImageUrlFromHitTest(((WebView) v).getHitTestResult()));
        JSONObject jSONObject;
        // Returning false leaves the press unhandled when the page did not ask for interception or
        // when no image URL was found.
        if (panel.getLongPressedEventArguments() == null || panel.getLongPressedEventArguments().optInt("INTERCEPT_LONG_PRESSED") == 0 || TextUtils.isEmpty(panel.getImgUrl())) {
            return false;
        }

        // With both share and save hidden there is no menu to show, so the URL is posted back with
        // status 1, or with status 0 if building the JSON fails.
        if (panel.getLongPressedEventArguments().optInt("isHideShare") == 1 && panel.getLongPressedEventArguments().optInt("isHideSave") == 1) {

            if (panel.getQYWebviewCoreCallback() != null) {
                jSONObject = new JSONObject();

                try {
                    jSONObject.put("url", panel.getImgUrl());
                    panel.getQYWebviewCoreCallback().sendResultViaPost(panel.wrapResult(jSONObject, 1), true);
                } catch (JSONException e) {
                    Logger.log("QYWebviewCorePanel", (Object) e);
                    panel.getQYWebviewCoreCallback().sendResultViaPost(panel.wrapResult(jSONObject, 0), true);
                }

            }
            return true;

        } else if (PermissionUtil.hasPermission(panel.activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {

            if (panel.downloadHelper != null) {
                panel.downloadHelper.showImageMenu(panel, panel.getImgUrl());
            }

        } else {
            // The press is still consumed. No menu is opened here, so a later long press is needed
            // once permission is granted.
            ActivityCompat.requestPermissions(panel.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 275);
        }
        return true;
    }
}
