/*
 * Shows a QR code verification page, built on QrLoginPage with QR type 2. Setup reads phone and
 * area data from saved state or the activity's result data, and takes the QR token and account
 * from LoginSession. It then picks the page key and tip text from the session's face flag and the
 * security flag. Tapping the SMS link stores the phone data in LoginStateManager, enables scanning
 * in the session and opens the lite account activity. The page finishes its activity on resume
 * once the user is logged in, and onDestroy clears the session's face auth flag.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;

import passport.api2.PassportSdk;
import passport.login.LoginStateManager;
import app.passport.settings.DebugLog;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import account.phone.login.QrLoginPage;
import org.velreren.android.video.ui.account.AccountLayouts;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.Strings;
import org.velreren.android.video.ui.account.ViewIds;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class QrVerifyPage extends QrLoginPage implements View.OnClickListener {
    private String areaCode;
    private String areaName;
    private boolean fromThirdVerify;
    /**
     * Starts as psprt_xsbqr; initViews replaces it with devlock-verify or newdev-verify, while the
     * security branch keeps the default. getRpage returns this field.
     */
    private String pageKey = "psprt_xsbqr";
    private String phoneNumber;
    private boolean phoneEncrypt;
    private boolean security;

    private void readArguments() {
        Object argument = this.activity.getResultData();
        if (argument != null && (argument instanceof Bundle)) {
            Bundle bundle = (Bundle) argument;
            this.areaCode = bundle.getString("areaCode");
            this.areaName = bundle.getString("areaName");
            this.phoneNumber = bundle.getString("phoneNumber");
            this.phoneEncrypt = bundle.getBoolean("phoneEncrypt");
            this.security = bundle.getBoolean("security");
            this.qrFallbackAccount = bundle.getString("to_verify_account");
            fromThirdVerify = bundle.getBoolean("PSDK_FROM_THIRD_VERIFY");
        }
    }

    private void reportPageShow() {
        // Sends a login cancel pingback with the current page key, after the lite SMS page has
        // been launched.
        PingbackSender.sendLoginCancel(getRpage());
    }

    @Override
    protected int getLayoutRes() {
        return AccountLayouts.psdk_verify_qr;
    }

    @Override
    public String getBlock() {
        return "PhoneVerifyQRCodeUI";
    }

    @Override
    public String getRpage() {
        return this.pageKey;
    }

    @Override
    protected int getQrType() {
        return 2;
    }

    @Override
    public void initViews() {
        super.initViews();
        // tipVisible belongs to QrLoginPage and is set false right after super.initViews.
        this.tipVisible = false;
        TextView smsLoginText = (TextView) this.rootView.findViewById(ViewIds.tv_qrverify_text);
        // Only the device whose MODEL string equals "H60-L03" gets a 90 px top
        // margin. The cast assumes the text sits in a RelativeLayout.
        if ("H60-L03".equals(android.os.Build.MODEL)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smsLoginText.getLayoutParams();
            params.topMargin = 90;
            smsLoginText.setLayoutParams(params);
        }

        String authToken;
        // Face-enabled sessions take priority over security. For example, face on with security
        // true still yields devlock-verify and the third-party URL as text.
        if (LoginSession.getInstance().isFaceEnabled()) {
            authToken = "devlock-verify";
            this.pageKey = authToken;
            smsLoginText.setText(LoginSession.getInstance().getThirdPartyUrl());
        } else if (this.security) {
            // The title is set only when the host activity is a PhoneAccountActivity.
            if (this.activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) this.activity).setTitleRes(Strings.psdk_verify_security_title);
            }
            smsLoginText.setText(Strings.psdk_verify_security_tip_qr);
        } else {
            authToken = "newdev-verify";
            this.pageKey = authToken;
            smsLoginText.setText(LoginSession.getInstance().getThirdPartyUrl());
        }

        ((TextView) this.rootView.findViewById(ViewIds.tv_qrverify_smslogin)).setOnClickListener(this);
        // Sent after the page key is chosen, so it carries devlock-verify, newdev-verify, or
        // psprt_xsbqr in the security branch.
        PingbackSender2.sendActPingback(getRpage());
        ((PhoneAccountActivity) this.activity).getLogoView().setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // rootView must be set before initViews, which finds its text views in it.
        this.rootView = rootView;
        if (savedInstanceState != null) {
            this.areaCode = savedInstanceState.getString("areaCode");
            this.areaName = savedInstanceState.getString("areaName");
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.phoneEncrypt = savedInstanceState.getBoolean("phoneEncrypt");
            this.security = savedInstanceState.getBoolean("security");
            this.qrFallbackAccount = savedInstanceState.getString("to_verify_account");
        } else {
            readArguments();
        }
        // The QR token and account come from LoginSession, not from the arguments, and are set
        // before initViews runs.
        this.qrToken = LoginSession.getInstance().getAuthCookie();
        this.qrAccount = LoginSession.getInstance().getNickname();
        initViews();
        sendPageShowPingback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears LoginSession's face auth flag when the page goes away.
        LoginSession.getInstance().setFaceAuth(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the SDK already reports a logged-in user on resume, the activity is finished.
        if (PassportSdk.isLoggedIn()) {
            DebugLog.log("PhoneVerifyQRCodeUI", "finsh");
            this.activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_qrverify_smslogin) {
            // The face pingback is sent when face is enabled, and the new-device one when security
            // is off. With security on and face off, no pingback is sent before switching.
            if (LoginSession.getInstance().isFaceEnabled()) {
                PingbackSender2.sendPagePingback("devlock-verify-ph", getRpage());
            } else if (!this.security) {
                PingbackSender2.sendPagePingback("newdev-verify-ph", getRpage());
            }
            LoginStateManager.getInstance().setPhoneEncrypt(this.phoneEncrypt);
            LoginStateManager.getInstance().setPhoneNumber(this.phoneNumber);
            LoginSession.getInstance().setScanEnabled(true);
            // Opens the lite account activity with value 10, then records the switch from QR to
            // SMS.
            LiteAccountActivity.launch(this.activity, 10);
            PingbackInfo.getInstance().appendErrinfo("change_to_click_sms_at_qr");
            reportPageShow();
        }
    }
}
