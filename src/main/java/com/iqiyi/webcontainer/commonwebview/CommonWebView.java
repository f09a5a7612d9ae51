package com.iqiyi.webcontainer.commonwebview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.basecore.widget.permission.PermissionResultCallback;

/**
 * The app's common web page (iqiyi://router/common_webview): the web container with the back
 * handling of a page that may have been opened from outside the app. Back on such a page opens the
 * main page instead of leaving the app; a deep link launch goes back where it came from. A page
 * may ask for permissions and hears the answer through its callback; signing in while the page is
 * open is handed to the page as the result of request 6428.
 */
public class CommonWebView extends QYWebContainer {

    /** The WebViewConfiguration a caller hands this page. */
    public static final String EXTRA_CONFIGURATION = "CONFIGURATION";
    /** Set when an outside deep link opened this page. */
    public static final String EXTRA_FROM_DEEP_LINK = "from_deeplink";

    WebViewConfiguration configuration;
    boolean isFromDeepLink;
    private LaunchState launchState;
    private boolean backDismissPending;
    private LoginStateObserver loginStateObserver;
    private final SparseArray<PermissionResultCallback> permissionCallbacks = new SparseArray<>();

    /**
     * Where this page was opened from: by the app itself, or by a link from outside (an
     * ACTION_VIEW intent).
     */
    public static class LaunchState {
        private final boolean openedFromApp;

        LaunchState(boolean openedFromApp) {
            this.openedFromApp = openedFromApp;
        }

        public boolean isOpenedFromApp() {
            return openedFromApp;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        configuration = intent.getParcelableExtra(EXTRA_CONFIGURATION);
        isFromDeepLink = intent.getBooleanExtra(EXTRA_FROM_DEEP_LINK, false);
        launchState = new LaunchState(!Intent.ACTION_VIEW.equals(intent.getAction()));
        super.onCreate(savedInstanceState);
        if (getNavigationBar() != null && getNavigationBar().backButton != null) {
            getNavigationBar().backButton.setOnClickListener(new BackButtonListener(this));
        }
        setBackClickHandler(new BackPressInterceptor(this));
        loginStateObserver = new LoginStateObserver(this);
    }

    public LaunchState getLaunchState() {
        return launchState;
    }

    /**
     * With the flag set, back closes the page at once instead of going back in its history.
     */
    public void setBackDismissPending(boolean backDismissPending) {
        this.backDismissPending = backDismissPending;
    }

    @Override
    protected void handleBack() {
        if (backDismissPending) {
            closeContainer();
            return;
        }
        super.handleBack();
    }

    /**
     * Asks for the permissions under the request code; the callback hears the answer. Below
     * Android 6 permissions are granted at install, so the callback hears them granted at once.
     */
    public void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int[] granted = new int[permissions.length];
            if (callback != null) {
                callback.onRequestPermissionsResult(permissions, granted, requestCode);
            }
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultCallback callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            permissionCallbacks.remove(requestCode);
            callback.onRequestPermissionsResult(permissions, grantResults, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        if (loginStateObserver != null) {
            loginStateObserver.unsubscribe();
            loginStateObserver = null;
        }
        super.onDestroy();
    }
}
