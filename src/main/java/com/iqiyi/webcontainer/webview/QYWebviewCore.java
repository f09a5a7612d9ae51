/*
 * A scrolling web view that shows a full page with settings fixed at construction. Every
 * constructor ends in the three-argument one, which applies the WebSettings and registers a
 * JsBridge as a JavaScript interface; any exception there is reported, not thrown. The bridge
 * receives its handler later through setBridgerBundle. A press and release that never moved more
 * than 5 pixels becomes an onKeyDown call on the registered listener, and scroll changes go to an
 * optional callback.
 */
package com.iqiyi.webcontainer.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 * 显示整个web页面的核心webview
 */
public class QYWebviewCore extends MyScrollWebView {

    final private static String TAG = "QYWebviewCore";

    @SuppressWarnings("unused")
    public QYWebviewCorePanel webHost = null;

    private WebViewChromeClient bridgeHandler = null;
    private JsBridge nativeCallBridge = null;

    private OnScrollChangedCallback onScrollChangedCallback;
    private OnKeyDownListener onKeyDownListener;
    private float touchStartX,touchStartY,lastRawX,lastRawY;
    private boolean touchMoved;
    public interface OnScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }
    public interface OnKeyDownListener{
        void onKeyDown();
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollChangedCallback != null){
            onScrollChangedCallback.onScrolled(l, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchStartX = event.getX();
           touchStartY = event.getY();
            Logger.log(TAG,"startX -->"+touchStartX+", startY -->"+touchStartY);
            // Each new press resets the moved flag, so one drag does not cancel later taps.
            touchMoved=false;
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
           // Movement must exceed 5 pixels on either axis to cancel a tap: from a press at
           // (100,100), a move to (104,103) keeps the tap, while (106,100) cancels it.
           if(event.getX()-touchStartX>5 || event.getX()-touchStartX<-5
                   || event.getY()-touchStartY>5 || event.getY()-touchStartY<-5){
               lastRawX = event.getRawX();
               lastRawY = event.getRawY();
               touchMoved=true;
           }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // The listener fires on release, and only when no move beyond the threshold happened
            // since the press.
            if(!touchMoved && onKeyDownListener !=null){
                onKeyDownListener.onKeyDown();
            }
        }
        // The event is always forwarded, so scrolling and page touch handling still work when a
        // tap is reported.
        return super.onTouchEvent(event);
    }

    public QYWebviewCore(Context context) {
        this(context, null);
    }

    public QYWebviewCore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QYWebviewCore(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        // A configuration failure is reported and the view is still created, possibly without a
        // bridge.
        try {
            configureWebSettings(context);
        } catch (Exception e) {
            ExceptionUtils.logAndReport(e);
        }
    }

    /**
     * 配置{@link WebSettings}
     * @param context
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings(Context context) throws Exception{
        // Enabling JavaScript has its own try, so a failure there does not skip the other
        // settings; an exception from any later line leaves the rest unset and reaches the
        // constructor's catch.
        final WebSettings webSettings = getSettings();
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            ExceptionUtils.logAndReport(e);
        }

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Calls that need a newer API level are guarded by SDK checks so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Form data is saved, but passwords are not.
        getSettings().setSavePassword(false);

        // From Lollipop on, insecure subresources on secure pages are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Before KitKat narrow columns are used; later versions try text autosizing and fall back
        // to the normal layout if that call throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                ExceptionUtils.logAndReport(e);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        }

        // native js bridge exposed to the page
        nativeCallBridge = new JsBridge(context, this);
        // The bridge is created last, so it exists only if every setting above succeeded; page
        // scripts reach it under this interface name.
        addJavascriptInterface(nativeCallBridge, "__$$$_native_call_");
    }

    /**
     * js bridge,
     * @param bridgeHandler
     */
    public void setBridgerBundle(JsHandlerRegistryBase bridgeHandler) {
        // Without a bridge, which happens when configuration threw before creating it, the handler
        // is silently ignored.
        if(nativeCallBridge != null){
            nativeCallBridge.setHandler(bridgeHandler);
        }
    }


    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * This listener is called on a tap, not on a key press.
     */
    public void setOnkeyDownListener(OnKeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }
}
