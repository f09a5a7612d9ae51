/*
 * Fills the fragment with a full-screen bind-phone web view. Once the view exists, it routes the
 * view's bind result to a WebViewCallback, loads the retry page and applies night mode to the
 * activity.
 */
package app.account.phoneverify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.pages.BaseAccountFragment;
import app.ui.dialog.NightModeUtils;
import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;

/**
 * Hosts the bind-phone web view.
 */
public class BindPhoneWebFragment extends BaseAccountFragment {

    private BindPhoneWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BindPhoneWebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before loadRetryPage so that a result coming from the loaded page
        // already has a receiver.
        webView.setBindResultListener(new WebViewCallback(this));
        webView.loadRetryPage();

        NightModeUtils.applyNightMode(activity);
    }
}
