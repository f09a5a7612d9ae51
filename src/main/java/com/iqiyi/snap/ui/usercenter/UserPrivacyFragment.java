/*
 * Shows the privacy menu screen, which has buttons for going back, opening the privacy settings,
 * opening the privacy policy page and opening the service agreement page. The screen is reached
 * through a deep link built from the app's scheme prefix. initViews sets up the status bar, the
 * top padding and the background, then wires each button.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.LayoutInflater;
import android.view.View;

import app.ads.CommonWebViewHelper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.ViewUtil;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

public class UserPrivacyFragment extends BaseFragment {
    /**
     * The deep-link address is the shared scheme prefix plus "userprivacy", so it must match the
     * route that opens this fragment.
     */
    public static final String PRIVACY_URL = DeepLinkUrls.schemePrefix + "userprivacy";
    private View btnBack;
    private View btnPrivacy;
    private View btnPrivacySetting;
    private View btnService;

    /**
     * The calling fragment opens the screen through its own openUri, passing PRIVACY_URL.
     */
    public static void openPrivacyPage(BaseFragment baseFragment) {
        baseFragment.openUri(PRIVACY_URL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_privacy;
    }

    @Override
    protected String getLogTag() {
        return "UserPrivacyFragment";
    }

    @Override
    protected void initViews(View view, LayoutInflater layoutInflater) {
        StatusBarUtils.setStatusBarDarkMode(getActivity(), false, true);
        // The top padding equals the status bar height, so the content starts below the bar.
        view.setPadding(0, ViewUtil.getStatusBarHeight(getContext()), 0, 0);
        // The color is resolved through the application's resources rather than this fragment's
        // context.
        view.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        this.btnBack = view.findViewById(R.id.iv_btn_back);
        this.btnPrivacy = view.findViewById(R.id.fl_btn_privacy);
        this.btnService = view.findViewById(R.id.fl_service);
        this.btnPrivacySetting = view.findViewById(R.id.fl_privacy_setting);
        // Back only finishes the hosting activity.
        this.btnBack.setOnClickListener(v -> finishActivity());
        // The privacy settings screen is opened through that fragment's static helper, with this
        // fragment as the caller.
        this.btnPrivacySetting.setOnClickListener(v -> PrivacySettingFragment.openPrivacySetting(this));
        // Both web pages are opened with the option menu off and no title set, unlike
        // AboutUsItemView.openUrl.
        this.btnPrivacy.setOnClickListener(v -> {
            WebViewConfiguration configuration = new WebViewConfiguration.Builder()
                    .setLoadUrl("http://www.videoportal.example/common/privateh5.html?entranceId=snap_suggest&locale=zh").setOptionEnabled(false).build();
            CommonWebViewHelper.getInstance().openWebView(getActivity(), configuration);
        });
        // Same setup as the privacy page; only the loaded address differs.
        this.btnService.setOnClickListener(v -> {
            WebViewConfiguration configuration = new WebViewConfiguration.Builder()
                    .setLoadUrl("http://www.videoportal.example/common/loginProtocol.html?entranceId=snap_suggest&locale=zh").setOptionEnabled(false).build();
            CommonWebViewHelper.getInstance().openWebView(getActivity(), configuration);
        });
    }
}
