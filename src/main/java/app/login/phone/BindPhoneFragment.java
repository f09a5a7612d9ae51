/*
 * Fragment whose whole view is a BindPhoneWebView sized to match its parent. Creating the view
 * sends the bind_number pingback. Once the view exists, the result listener is attached, the bind
 * page is loaded and night mode is applied to the activity.
 */
package app.login.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.pages.BaseAccountFragment;
import app.ui.dialog.NightModeUtils;
import app.passport.settings.PingbackSender2;
import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;

public class BindPhoneFragment extends BaseAccountFragment {

    private BindPhoneWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PingbackSender2.sendActPingback("bind_number");
        webView = new BindPhoneWebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached before loadBindPage runs.
        webView.setBindResultListener(new BindResultListener(this));
        webView.loadBindPage();
        NightModeUtils.applyNightMode(activity);
    }
}
