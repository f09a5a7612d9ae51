package com.iqiyi.pui.lite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import passport.module.PassportApi2;
import passport.module.AccountState;
import app.keyboard.CaptchaUtils;

import psdk.otherlogin.PDV;
import psdk.otherlogin.PLL;
import psdk.otherlogin.PRL;

/**
 * Fragment UI logic for the QR code login (扫码登录) page.
 */
public class QrLoginFragment
    extends LiteBaseUI
    implements View.OnClickListener {

  /** Milliseconds to wait before auto-refreshing QR code after displaying it. */
  private static final long QR_REFRESH_MS = 60000L;

  /** Milliseconds between QR scan status polls. */
  private static final long QR_POLL_MS = 2000L;

  // View references
  private View rootView;
  private ImageView refreshView;
  private TextView tipView;

  // UI state flags
  /** Set when loading the QR code failed; cleared on refresh. */
  boolean qrRequestDone;

  /** Whether this is the first time the QR code ImageView is set (used to report pingback once) */
  boolean reportFirstQr = true;

  /**
   * Carries both the refresh task and the status polls. When it is null, nothing can be scheduled.
   * It is created in onQrCodeReady and nulled by cancelTimeout.
   */
  private Handler timeoutHandler;

  /** True between onPause and onResume; no tasks are scheduled while it is set. */
  private boolean paused;

  PDV qrImageView;
  PRL qrLayout;
  PLL scanSuccessView;

  protected String phoneNumber;

  protected String savedAccount;

  /**
   * True while the scan-success view replaces the QR. It is set on P01006 and cleared by
   * tv_back_to_scan.
   */
  boolean scanSucceeded = false;
  /**
   * Allows one act pingback per scan. It is cleared after sending and reset on going back to scan.
   */
  boolean reportScanAgain = true;

  /** Hides the refresh spinner icon */
  final void hideRefreshAnim() {
    refreshView.clearAnimation();
    refreshView.setVisibility(View.GONE);
  }

  /**
   * Shows the QR login page in the given LiteAccountActivity.
   */
  public static void start(LiteAccountActivity activity) {
    QrLoginFragment page = new QrLoginFragment();
    page.showIn(activity, page.getPageName());
  }

  private View inflateContentView() {
    return View.inflate(activity, org.velreren.android.video.ui.account.R.layout.psdk_lite_qr, null);
  }

  /** Returns the page name of this UI. */
  final String getPageName() {
    return "LoginByQRCodeUI";
  }

  /**
   * Refreshes the QR code token and updates the displayed QR code image.
   * Called on resume, on going back to scan, and on QR expiry.
   */
  final void refreshQrCode() {
    // Cancels first, so tasks tied to the old token stop before a new token is requested.
    qrRequestDone = false;
    cancelTimeout();
    startRefreshAnim();

    // Show loading placeholder while waiting for the new QR code
    qrImageView.setImageResource(org.velreren.android.video.ui.account.R.drawable.psdk_qrlogin_bg);
    tipView.setVisibility(View.INVISIBLE);

    String phoneNumber = this.phoneNumber;
    // Login type 2 gives bindFlag "1". The base getLoginType returns 0, which gives "0".
    String bindFlag = (getLoginType() == 2) ? "1" : "0";

    // Use saved account if available
    if (!StringUtils.isEmpty(savedAccount)) {
      phoneNumber = savedAccount;
      bindFlag = "1";
    }

    // With no number from either source, the request carries an empty string and bindFlag "0",
    // overriding both earlier choices.
    if (StringUtils.isEmpty(phoneNumber)) {
      phoneNumber = "";
      bindFlag = "0";
    }

    PassportApi2.genQrLoginToken(bindFlag, phoneNumber, new QrCodeLoadCallback(this));
  }

  /** Returns the extra pingback parameters for page events. */
  final String getPingbackParams() {
    return "";
  }

  /**
   * The third tab and its divider are made visible only when one-key login is available. Otherwise
   * they stay as the layout defines them.
   */
  private void setupSwitchTabs() {
    // Tab 1: switch to SMS/phone quick-login
    TextView tabSms = (TextView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.psdk_change_left_tv);
    tabSms.setText(getText(org.velreren.android.video.ui.account.R.string.psdk_login_by_sms_no_pwd));
    tabSms.setOnClickListener(new HideKeyboardClickListener(this));

    // Tab 2: switch to password login
    TextView tabPwd = (TextView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.psdk_change_middle_tv);
    final View divider = rootView.findViewById(org.velreren.android.video.ui.account.R.id.psdk_change_middle_line);
    divider.setVisibility(View.VISIBLE);
    tabPwd.setVisibility(View.VISIBLE);
    tabPwd.setText(getText(org.velreren.android.video.ui.account.R.string.psdk_login_by_pwd));
    tabPwd.setOnClickListener(new PwdLoginClickListener(this));

    // Tab 3: login by mobile, only when it is available
    if (PassportHelper.isOneKeyLoginAvailable((Context) activity)) {
      TextView tabMobile = (TextView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.psdk_change_right_tv);
      tabMobile.setVisibility(View.VISIBLE);
      tabMobile.setText(getText(org.velreren.android.video.ui.account.R.string.psdk_login_by_mobile));
      rootView.findViewById(org.velreren.android.video.ui.account.R.id.psdk_change_right_line).setVisibility(View.VISIBLE);
      tabMobile.setOnClickListener(new MobileLoginClickListener(this));
    }
  }

  /**
   * Does nothing before onQrCodeReady creates the handler, and nothing after cancelTimeout.
   */
  private void scheduleTimeout() {
    if (timeoutHandler != null) {
      timeoutHandler.postDelayed(new QrRefreshTask(this), QR_REFRESH_MS);
    }
  }

  /** Shows the refresh spinner icon with rotation animation. */
  private void startRefreshAnim() {
    refreshView.setVisibility(View.VISIBLE);
    Animation anim = AnimationUtils.loadAnimation(activity,
        org.velreren.android.video.ui.account.R.anim.psdk_phone_account_vcode_refresh_anim);
    // hideRefreshAnim clears this animation.
    refreshView.setAnimation(anim);
    refreshView.startAnimation(anim);
  }

  /** Cancels any pending QR refresh and status polling. */
  final void cancelTimeout() {
    if (timeoutHandler != null) {
      // A null token removes every callback and message, so both refresh and poll tasks go.
      timeoutHandler.removeCallbacksAndMessages(null);
      // Nulling the handler makes later scheduling calls, such as those from in-flight callbacks,
      // do nothing.
      timeoutHandler = null;
    }
  }

  @Override
  public View createContentView(Bundle savedInstanceState) {
    rootView = inflateContentView();
    initViews();
    return wrapView(rootView);
  }

  public void initViews() {
    // Initialize protocol links
    TextView tvProtocol = (TextView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.psdk_tv_protocol);
    CaptchaUtils.setProtocolText(activity, tvProtocol);

    qrImageView = (PDV) rootView.findViewById(org.velreren.android.video.ui.account.R.id.iv_qrlogin);
    refreshView = (ImageView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.iv_qrlogin_refresh);
    tipView = (TextView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.tv_qrlogin_tip);
    qrLayout = (PRL) rootView.findViewById(org.velreren.android.video.ui.account.R.id.pr_qr);
    scanSuccessView = (PLL) rootView.findViewById(org.velreren.android.video.ui.account.R.id.pl_qr_scan_success);

    TextView tvBackToScan = (TextView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.tv_back_to_scan);
    tvBackToScan.setOnClickListener(this);

    qrImageView.setOnClickListener(new QrCodeChangeClickListener(this));
    setupSwitchTabs();

    LiteOwvView owvView = (LiteOwvView) rootView.findViewById(org.velreren.android.video.ui.account.R.id.other_lite_way_view);
    // Way 3 removes the email login from the row of other ways.
    owvView.setupWithSource(this, thirdPartyLogin, 3, getPingbackParams());
  }

  @Override
  protected void onBackPressed() {
    finishActivity();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops refresh and polling while the page is not visible. onResume requests a fresh QR.
    paused = true;
    cancelTimeout();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume requests a new token, so a QR shown before a pause is never reused.
    paused = false;
    refreshQrCode();
  }

  /**
   * Returns the login type for this page. Subclasses may override.
   */
  protected int getLoginType() {
    return 0;
  }

  /**
   * Called once the QR code image is shown.
   * Starts the expiry timer and polls QR scan status.
   */
  void onQrCodeReady(String token) {
    tipView.setVisibility(View.VISIBLE);
    cancelTimeout();
    if (paused) {
      return;
    }
    // A new Handler on each display, bound to the calling thread's Looper.
    timeoutHandler = new Handler();
    scheduleTimeout();
    scheduleStatusPoll(token);
  }

  /**
   * Loads the QR code image URI onto the displayed ImageView.
   */
  void loadQrImage(String token) {
    String qrUri = AccountState.buildTokenLoginUri("220", token, getLoginType()).toString();
    qrImageView.loadImage(qrUri, new QrImageLoadListener(this, token));
  }

  /**
   * Sends a delayed status poll message to the timeout handler.
   */
  void scheduleStatusPoll(String token) {
    if (timeoutHandler != null) {
      timeoutHandler.postDelayed(new QrStatusPollTask(this, token), QR_POLL_MS);
    }
  }

  /**
   * Calls the API to poll the QR scan status for the given auth token.
   * Called every QR_POLL_MS while the page is active.
   */
  void pollQrStatus(String token) {
    // The token is passed to the callback so that the next poll uses the same token.
    PassportApi2.checkQrTokenLogin(token, new QrStatusCallback(this, token));
  }

  /**
   * Called after the scan is confirmed. Shows the loading bar and logs in with the given value.
   */
  void loginWithAuthCookie(String authCookie) {
    activity.showLoginLoadingBar(activity.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_login));
    PassportSdk.sendRequest(authCookie, new LoginQrCallback(this));
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == org.velreren.android.video.ui.account.R.id.tv_help) {
      PingbackSender2.sendPagePingback("psprt_help", getPingbackParams());
      PassportSdk.getSettings().openHelp(activity);
    } else if (id == org.velreren.android.video.ui.account.R.id.tv_back_to_scan) {
      PingbackSender2.sendPagePingback("psprt_qragain", getPingbackParams());
      // Resets scan state, the pingback flag and the mobile-bound flag before requesting a new QR.
      scanSucceeded = false;
      reportScanAgain = true;
      LoginSession.getInstance().setMobileBoundFlag(false);
      cancelTimeout();
      scanSuccessView.setVisibility(View.GONE);
      qrLayout.setVisibility(View.VISIBLE);
      refreshQrCode();
    }
  }
}
