/*
 * Base class for container plugins. Every callback is a no-op and createView returns null, so a
 * subclass overrides only the hooks it needs. The context and container fields are plain public
 * fields that the code creating the plugin fills in before use. attachView is the only method with
 * behaviour of its own.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.webcontainer.webview.JsHandlerRegistryBase;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class WebContainerPlugin {

    public Context context = null;
    public QYWebContainer container = null;


    public final Context getContext() {
        return this.context;
    }

    /**
     * The default contributes no view and ignores the layout argument.
     */
    public View createView(LinearLayout layout) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public void onBackgroundChanged(Drawable background) {}

    public void onLayoutReady(FrameLayout containerLayout,
                              LinearLayout headerLayout) {}

    public void onEvent(ContainerState state) {}

    /**
     * Puts view into the title bar, at its end when no params are given. A view that still sits in
     * the bar of an earlier page leaves it first.
     */
    public void attachView(ContainerState state, View view, RelativeLayout.LayoutParams params) {
        // A null state or null view makes the call a no-op.
        if (state == null || view == null) {
            return;
        }
        // Detaching first avoids the IllegalStateException Android throws when a view that already
        // has a parent is added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (params == null) {
            // The default spans the full bar height at the view's own width, aligned to the right
            // edge.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        state.addView(view, params);
    }

    public void onStateChanged(QYWebContainer container,
                               int state) {}

    public void onContainerCreated(QYWebContainer container,
                                   QYWebContainerConf conf,
                                   JsHandlerRegistryBase jsRegistery) {}

    /**
     * Unlike the other hooks this one is package-private, so only subclasses in this package can
     * override it.
     */
    void onTitleChanged(QYWebContainer container,
                        String title) {}

    public void onPageFinished(QYWebviewCorePanel panel,
                               WebView view,
                               String url) {}
    public void onPageStarted(QYWebviewCorePanel panel,
                              WebView view,
                              String url,
                              Bitmap favicon) {}
}
