/*
 * Web container activity whose class initializer sets up process-wide WebView state before any
 * instance exists. On Android P and later it gives WebView data a separate directory suffix. On
 * every version it then installs WebDependentDelegate on the container manager and starts the
 * bridge agent's background task.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.os.Build;
import android.webkit.WebView;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

import org.velreren.basecore.sharedpref.ExceptionUtils;

import app.web.container.WebContainerManager;
import app.webview.delegate.WebDependentDelegate;
import com.iqiyi.snap.common.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class QYIndependentWebContainer extends QYWebContainer {

    private static String tag = "QYIndependentWebContainer";


    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Logger.log(tag, "begin setDataDirectorySuffix " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));
                // Android accepts this only before WebView is first used in the process, hence the
                // static block; a failure is reported rather than thrown.
                WebView.setDataDirectorySuffix("independentwebview");
            } catch (Exception e) {
                ExceptionUtils.logAndReport("QYIndependentWebContainer", e);
            }
        }
        // The end timestamp is logged on every version, even when no suffix was set.
        Logger.log(tag, "end setDataDirectorySuffix " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));


        WebContainerManager.getInstance().setWebInfo(new WebDependentDelegate());
        WebViewBridgeAgent.getInstance().startBackgroundTask();
    }

}
