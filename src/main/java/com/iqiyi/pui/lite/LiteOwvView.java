package com.iqiyi.pui.lite;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;

import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.api2.PassportApiHolder;
import passport.api2.PassportSdk;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import passport.interflow.InterflowSdk;
import passport.settings.ApiCredentials;
import auth.util.ToastUtils;
import app.keyboard.CaptchaUtils;
import lite.verify.BaseVerifyFragment;
import account.phone.login.LoginChecks;
import app.login.iconlist.LoginIconAdapter;
import app.login.iconlist.SpacingDecoration;

import psdk.otherlogin.OtherLoginWayView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of other login ways for the lite login pages.
 *
 * Shows login ways including
 * 1. iQIYI
 * 2. WeChat
 * 3. QQ
 * 4. Sina
 * 5. Baidu
 * 6. Email
 * and launches the chosen login.
 */
public class LiteOwvView
    extends LinearLayout
    implements LoginIconAdapter.ItemClickListener {

  /**
   * Passed to LoginIconAdapter. It is changed only in removeWay, which then calls
   * notifyDataSetChanged.
   */
  private final List<String> loginWays = new ArrayList<>(5);

  private String pingbackRpage;
  private LoginUiCallback thirdpartyApi;

  private BaseVerifyFragment page;
  private LiteAccountActivity activity;

  private LoginIconAdapter adapter;
  private OtherLoginWayView owvHelper;

  public LiteOwvView(Context context) {
    this(context, null);
  }

  public LiteOwvView(Context context,
                     AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiteOwvView(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initRecycler(context);
  }

  public LiteOwvView(Context context,
                     AttributeSet attrs,
                     int defStyleAttr,
                     int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initRecycler(context);
  }

  /**
   * Fills the list of login ways and removes the one of the current page.
   *
   * @param way login way that will be removed.
   */
  private void removeWay(int way) {
    // Fill order sets the icon order: iQIYI, WeChat, QQ, Sina, Baidu, email. The list is not
    // cleared here, so each call appends again.
    addIqiyiWay();
    addWechatWay();
    addQqWay();
    addSinaWay();
    addBaiduWay();
    addEmailWay();
    // Way 1 drops WeChat, 2 drops QQ, 3 drops email and 4 drops Sina. Way 0 or any other value
    // drops nothing. remove drops only the first match.
    switch (way) {
      case 1:
        loginWays.remove("PSDK_WECHAT");
        break;
      case 2:
        loginWays.remove("PSDK_QQ");
        break;
      case 3:
        loginWays.remove("PSDK_EMAIL");
        break;
      case 4:
        loginWays.remove("PSDK_SINA");
        break;
    }
    adapter.notifyDataSetChanged();
  }

  // Adds necessary elements to the view.
  private void initRecycler(Context context) {
    setOrientation(HORIZONTAL);

    // Initializes recycler
    RecyclerView recycler = new RecyclerView(context);
    // The context must be a LiteAccountActivity, or this cast throws ClassCastException, including
    // when inflated from a layout.
    activity = (LiteAccountActivity) context;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recycler.setLayoutManager(linearLayoutManager);
    recycler.addItemDecoration(new SpacingDecoration());
    adapter = new LoginIconAdapter(activity, loginWays, this);
    recycler.setAdapter(adapter);

    LayoutParams layoutParams =
        new android.widget.LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;

    addView(recycler, layoutParams);
  }

  private void addBaiduWay() {
    if (PassportSdk.getSettings().getLoginConfig().isBaiduLoginEnabled()) {
      loginWays.add("PSDK_BAIDU");
    }
  }

  private void addEmailWay() {
    // Email is always offered when isEmptyAccount is true. Otherwise it needs non-null credentials
    // with debugEnabled.
    if (!StringUtils.isEmptyAccount(PassportSdk.getContext())) {
      ApiCredentials credentials = PassportApiHolder.getInstance().getDataProvider();
      if (credentials != null && credentials.debugEnabled) {
        loginWays.add("PSDK_EMAIL");
      }
    } else {
      loginWays.add("PSDK_EMAIL");
    }
  }

  private void addIqiyiWay() {
    if (PassportSdk.getSettings().getLoginConfig().isIqiyiLoginEnabled()
        && InterflowSdk.isInterflowAvailable(activity)) {
      loginWays.add("PSDK_IQIYI");
    }
  }

  private void addQqWay() {
    if (LoginChecks.isSmsOnlyLoginAllowed(activity)) {
      loginWays.add("PSDK_QQ");
    }
  }

  private void addSinaWay() {
    if (LoginChecks.isFastLoginEnabled(activity)) {
      loginWays.add("PSDK_SINA");
    }
  }

  private void addWechatWay() {
    if (LoginChecks.isPhoneLoginAvailable(activity, true)) {
      loginWays.add("PSDK_WECHAT");
    }
  }

  private void openBaiduLogin() {
    CaptchaUtils.startPhoneAccount(activity, 6);
    // Finishes the whole activity. The email, password and QR ways only remove this page.
    activity.finish();
  }

  private void openEmailLogin() {
    LiteEmailPwdLoginUI.start(activity);
    // Needs setupWithSource to have run, because page is null until then.
    page.removeSelf();
  }

  private void openIqiyiLogin() {
    InterflowActivity.startInterflow(activity);
    activity.finish();
  }

  private void openPhonePwdLogin() {
    LitePhonePwdLoginUI.start(activity);
    page.removeSelf();
  }

  // 二维码登录
  private void openQrLogin() {
    QrLoginFragment.start(activity);
    page.removeSelf();
  }

  /**
   * Starts QQ login through the third-party callback.
   */
  public void loginQq() {
    // thirdpartyApi stays null until setupWithSource runs.
    thirdpartyApi.onLoginPrepare(activity);
  }

  /**
   * Starts Sina login through the third-party callback.
   */
  public void loginSina() {
    thirdpartyApi.onLoginStart(activity);
  }

  /**
   * Starts WeChat login, or shows a toast when there is no network.
   */
  public void loginWechat() {
    // A null network state stops the login before owvHelper is used.
    if (StringUtils.getNetworkInfo((Context) activity) == null) {
      ToastUtils.showToast(activity, org.velreren.android.video.ui.account.R.string.psdk_toast_account_vip_net_failure);
      return;
    }
    owvHelper.loginByWechat(activity, true);
  }

  /**
   * Initializes the view that displays owv as a whole, as well as removing some certain way so that
   * a customized owv is added to each page.
   *
   * @param callback third-party login callback
   * @param way the way that is to be deleted
   */
  public void setupWithSource(BaseVerifyFragment page,
                              LoginUiCallback callback, int way, String rpage) {
    thirdpartyApi = callback;
    this.page = page;
    pingbackRpage = rpage;
    removeWay(way);
    // Created after removeWay, so loginWechat works only after setup.
    owvHelper = new OtherLoginWayView(activity);
  }

  /**
   * Sets up the owv without removing any login way.
   *
   * @param callback third-party login callback
   */
  public void setup(BaseVerifyFragment page, LoginUiCallback callback, String rpage) {
    // Way 0 matches no case in removeWay, so every available way stays.
    setupWithSource(page, callback, 0, rpage);
  }

  /**
   * LoginIconAdapter callback that starts the login way of the given tag.
   */
  @Override
  public void onItemClick(String tag) {
    // Clears the re-login SNS type on every icon click, before dispatch.
    PassportPrefs.setReSnsLoginTypeValue("");
    PingbackSender2.sendLoginBlockPingback(
        "pssdkhf-tpicon", "Passport", pingbackRpage);
    switch (tag) {
      case "PSDK_IQIYI":
        openIqiyiLogin();
        break;
      case "PSDK_WECHAT":
        loginWechat();
        break;
      case "PSDK_QQ":
        loginQq();
        break;
      case "PSDK_SINA":
        loginSina();
        break;
      case "PSDK_BAIDU":
        openBaiduLogin();
        break;
      case "PSDK_EMAIL":
        openEmailLogin();
        break;
      // removeWay never adds these two tags, but they are still handled. Unknown tags do nothing.
      case "PSDK_PHONE_PWD":
        openPhonePwdLogin();
        break;
      case "PSDK_QR":
        openQrLogin();
        break;
      default:
        break;
    }
  }
}
