/*
 * Hosts the third-party login web view. When its view is created, it takes the SocialLoginConfig
 * handed over by the activity and closes the activity if none is available. It then binds the back
 * button and title and starts the web login for the configured type, with SnsLoginCallback
 * receiving the outcome. accountInfo is package-visible because the callback reads it.
 */
package login.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import account.phone.login.AccountLoginBase;
import app.fingerprint.login.FingerLoginHelper;
import app.ui.dialog.NightModeUtils;
import com.iqiyi.passportsdk.model.SocialLoginConfig;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.passport.PassportHelper;

public class SnsLoginFragment extends AccountLoginBase {
    SocialLoginConfig accountInfo;
    private ThirdpartyWebView webView;
    /**
     * Built with this fragment, so every outcome acts on this instance's activity and accountInfo.
     */
    private ThirdpartyLoginListener callback = new SnsLoginCallback(this);

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_sns_webview;
    }

    @Override
    protected void onSubmit() {
        FingerLoginHelper.skipFingerGuide(activity);
    }

    @Override
    protected String getRpage() {
        return "";
    }

    /**
     * Requires accountInfo, since the title comes from its login type; onViewCreated calls this
     * only after the null check.
     */
    public void bindViews() {
        TextView phoneTopBack = (TextView) rootView.findViewById(R.id.phoneTopMyAccountBack);
        phoneTopBack.setOnClickListener(new BackClickListener(this));
        ((TextView) rootView.findViewById(R.id.phoneTitle)).setText(activity.getString(PassportHelper.getSnsTitleResId(accountInfo.login_type)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        Object data = activity.getResultData();

        // Data of any other type leaves accountInfo as it was, and only a null value then closes
        // the activity.
        if (data instanceof SocialLoginConfig) {
            accountInfo = (SocialLoginConfig) data;
        }

        if (accountInfo == null) {
            activity.finish();
            return;
        }

        bindViews();

        webView = (ThirdpartyWebView) rootView.findViewById(R.id.thirdpartyWebView);
        webView.setThirdpartyLoginCallback(callback);
        webView.startLogin(accountInfo.login_type);

        NightModeUtils.applyNightMode(activity);
    }

}
