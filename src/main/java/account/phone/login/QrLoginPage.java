/*
 * Shows a QR code for signing in from another device and polls until it is scanned and confirmed.
 * refreshQrCode requests a token, QrCodeCallback turns it into an image, and QrImageListener calls
 * onQrCodeReady once the image shows; that starts a 60-second expiry timer and a 2-second status
 * poll through DelayedCheckTask and QrCheckCallback. A confirmed scan ends in loginByQrAuth and
 * QrLoginListener. All timers hang off expiryHandler, and cancelExpiry drops it, so late polls and
 * reschedules do nothing until the next code is ready.
 */
package account.phone.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import passport.module.PassportApi2;
import app.fingerprint.login.FingerLoginHelper;
import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import psdk.otherlogin.OtherLoginWayView;
import psdk.otherlogin.PDV;
import psdk.otherlogin.PLL;
import psdk.otherlogin.PRL;

public class QrLoginPage extends AccountLoginBase implements View.OnClickListener {
    private TextView tipText;
    PDV qrImageView;

    private ImageView refreshView;
    /**
     * Non-null only from onQrCodeReady until the next cancelExpiry; scheduleExpiry and
     * scheduleAuthCheck post nothing while it is null, and that is how polling stops.
     */
    private Handler expiryHandler;
    /** True between onPause and onResume; no timers are started while it is set. */
    private boolean paused;
    /**
     * Set when fetching or showing the code fails; QrRefreshClickListener refreshes on tap only
     * while this is true, and refreshQrCode clears it.
     */
    boolean qrExpired;

    protected String qrToken;
    protected String qrAccount;
    protected String qrFallbackAccount;

    private TextView helpView;
    private OtherLoginWayView otherWayView;

    PLL scanSuccessView;
    PRL qrProgressView;
    private TextView backToScanView;

    /**
     * Cleared after the first image is shown, so the psprt_qrcode pingback fires once per page.
     */
    boolean firstLoad = true;
    /**
     * Set once a scan is reported; it makes getRpage return qr_login_ok until the back-to-scan
     * button clears it.
     */
    boolean qrLoginDone = false;
    /**
     * Limits the scan-success act pingback to one per scan; the back-to-scan button resets it.
     */
    boolean showScanView = true;
    protected boolean tipVisible = true;

    @Override
    protected int getLayoutRes() {
        // Tags the login session with the block name as a side effect of supplying the layout.
        LoginSession.getInstance().setSessionSecret("LoginByQRCodeUI");
        return R.layout.psdk_login_qr;
    }

    @Override
    public String getBlock() {
        return "LoginByQRCodeUI";
    }

    @Override
    public String getRpage() {
        // After a reported scan the page reports itself as qr_login_ok; before that it uses the
        // session's login type.
        if (qrLoginDone) {
            return "qr_login_ok";
        } else {
            return LoginSession.getInstance().getLoginType();
        }
    }

    @Override
    protected void onSubmit() {
        Intent i = activity.getIntent();
        // An actionid extra of -2 (1 is the default when it is absent) reports the UNDERLOGIN page
        // type back to the host; any other value skips the fingerprint guide.
        if (i.getIntExtra("actionid", 1) == -2) {
            activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.skipFingerGuide(activity);
        }
    }

    protected int getQrType() {
        return 0;
    }

    public void initViews() {
        TextView protocol = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        CaptchaUtils.setProtocolText(activity, protocol);

        qrImageView = (PDV) rootView.findViewById(R.id.iv_qrlogin);
        refreshView = (ImageView) rootView.findViewById(R.id.iv_qrlogin_refresh);
        tipText = (TextView) rootView.findViewById(R.id.tv_qrlogin_tip);

        qrProgressView = (PRL) rootView.findViewById(R.id.pr_qr);
        scanSuccessView = (PLL) rootView.findViewById(R.id.pl_qr_scan_success);

        backToScanView = (TextView) rootView.findViewById(R.id.tv_back_to_scan);
        backToScanView.setOnClickListener(this);

        qrImageView.setOnClickListener(new QrRefreshClickListener(this));

        // The help link, the other-way bar and the register entry are set up only for the
        // LoginByQRCodeUI block; otherwise helpView and otherWayView stay null, which the null
        // checks in onActivityResult and onDestroyView allow for.
        if ("LoginByQRCodeUI".equals(getBlock())) {
            helpView = (TextView) rootView.findViewById(R.id.tv_help);
            if (PassportSdk.getCacheApi().isHelpEnabled()) {
                helpView.setOnClickListener(this);
            } else {
                helpView.setVisibility(View.GONE);
            }
            otherWayView = (OtherLoginWayView) rootView.findViewById(R.id.other_way_view);
            otherWayView.setFragment(this);
            addRegisterEntry();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (otherWayView != null) {
            otherWayView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViews();

        PassportSdk.getSettings().getPassportApi().handleIntent(activity.getIntent(),LoginSession.getInstance().getLoginType());
        sendPageShowPingback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because paused is set before the timers are cancelled, an image that finishes loading
        // while paused shows its tip but starts no timers.
        paused = true;
        cancelExpiry();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Each resume fetches a new code unless the user is already signed in, so after a pause
        // the page does not keep showing the old code.
        if (!PassportSdk.isLoggedIn()) {
            refreshQrCode();
        }
    }

    final void hideRefresh() {
        this.refreshView.clearAnimation();
        this.refreshView.setVisibility(View.GONE);
    }

    final void refreshQrCode() {
        qrExpired = false;
        // Old timers are removed before the request, so a pending poll for the previous token
        // cannot run.
        cancelExpiry();
        showRefreshAnimation();
        qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        tipText.setVisibility(View.INVISIBLE);
        // Account and type are chosen in order: qrAccount with type "1" only when getQrType is 2,
        // then a non-empty qrFallbackAccount with "1", and an empty result falls back to "" with
        // "0"; for example, type 0 with both accounts empty sends "" and "0".
        String account = qrAccount;
        String type = getQrType() == 2 ? "1" : "0";
        if (!StringUtils.isEmpty(qrFallbackAccount)) {
            account = qrFallbackAccount;
            type = "1";
        }

        if (StringUtils.isEmpty(account)) {
            account = "";
            type = "0";
        }

        PassportApi2.genQrLoginToken(type, account, new QrCodeCallback(this));
    }

    private void scheduleExpiry() {
        if (this.expiryHandler != null) {
            // Posts QrTimeoutTask to run in 60,000 ms, when it replaces the code.
            this.expiryHandler.postDelayed(new QrTimeoutTask(this), 1000 * 60);
        }
    }

    private void showRefreshAnimation() {
        refreshView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
        refreshView.setAnimation(anim);
        refreshView.startAnimation(anim);
    }

    final void cancelExpiry() {
        if (this.expiryHandler != null) {
            // Removes every pending timeout and poll on this handler, then nulls it so that later
            // schedule calls do nothing.
            this.expiryHandler.removeCallbacksAndMessages(null);
            this.expiryHandler = null;
        }
    }

    void loginByQrAuth(String token) {
        DelegateActivity host = activity;
        // QrLoginListener dismisses this loading bar on every outcome while the page is attached.
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_login));
        PassportSdk.sendRequest(token, true, "pqr", new QrLoginListener(this));
    }

    void scheduleAuthCheck(String token) {
        if (this.expiryHandler != null) {
            // Polls again in 2,000 ms; QrCheckCallback calls this after every failed check, which
            // forms the polling loop.
            this.expiryHandler.postDelayed(new DelayedCheckTask(this, token), 1000 * 2);
        }
    }

    void onQrCodeReady(String token) {
        // cancelExpiry runs first so that one code never has two sets of timers; a new Handler is
        // created only when the page is not paused.
        tipText.setVisibility(tipVisible ? View.VISIBLE : View.INVISIBLE);
        cancelExpiry();
        if (paused) {
            return;
        }
        expiryHandler = new Handler();
        scheduleExpiry();
        scheduleAuthCheck(token);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            // help
            PingbackSender2.sendPagePingback("psprt_help", this.getRpage());
            PassportSdk.getSettings().openHelp(activity);
        } else if (id == R.id.tv_back_to_scan) {
            PingbackSender2.sendPagePingback("psprt_qragain", this.getRpage());
            // Clears the scan state and the mobile-bound flag, swaps the success view back for the
            // progress view, then fetches a new code.
            qrLoginDone = false;
            showScanView = true;
            LoginSession.getInstance().setMobileBoundFlag(false);
            cancelExpiry();
            scanSuccessView.setVisibility(View.GONE);
            qrProgressView.setVisibility(View.VISIBLE);
            refreshQrCode();
        }
    }
}
