/*
 * Formats phone numbers for display with their middle four digits masked, and launches the captcha
 * and slide-verification web pages in PWebViewActivity. The verification launchers pass the page
 * type, URL and title as the H5TYPE, H5URL and H5TITLE extras. Each launcher delivers its result
 * to the fragment when one is given, otherwise to the activity. The file also styles the protocol
 * text and panel backgrounds, and starts the phone account screen by class name. The remaining
 * methods delegate straight to StringUtils.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import passport.res.R;

import passport.login.LoginManager;
import passport.login.LoginStateManager;
import app.passport.settings.FingerprintHelper;
import app.passport.settings.StringUtils;
import passport.api2.PassportSdk;
import passport.settings.ConfigHolder;
import passport.settings.ThemeConfig;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class CaptchaUtils {
  /**
   * Same as formatMaskedPhone with a fixed mask of four asterisks.
   */
  public static String formatPhoneNumber(String c, String n) {
    return formatMaskedPhone(c, n, "****");
  }

  /**
   * Example: c "86", n "13812345678" (length 11) gives up = (11-4)/2 = 3, prefix "138", suffix
   * "5678", so the result is "+86 138****5678". An empty n returns "" even when a country code is
   * given, and numbers under six characters are shown unmasked.
   */
  public static String formatMaskedPhone(String c, String n, String mask) {
    if (StringUtils.isEmpty(n)) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    if (!StringUtils.isEmpty(c)) {
      sb.append("+").append(c).append(" ");
    }
    // Exactly four characters are always replaced, whatever the length of the mask string.
    int len = n.length(), maskLen = 4;
    if (len < 6) {
      sb.append(n);
    } else {
      // Integer division puts any odd leftover into the suffix, e.g. length 7 gives a 1-character
      // prefix and a 2-character suffix.
      int up = (len - maskLen) / 2;
      String prefix = n.substring(0, up);
      String suffixStr = n.substring(maskLen + up, len);
      sb.append(prefix).append(mask).append(suffixStr);
    }
    return sb.toString();
  }

  public static void applyWindowStyle(Activity activity) {
    StringUtils.applyWindowStyle(activity);
  }

  /**
   * Account values are added only when logged in; otherwise uid and username go out as empty
   * strings.
   */
  @Deprecated
  public static void startCaptchaVerify(android.app.Activity activity, android.support.v4.app.Fragment fragment, int requestCode) {
    String uid = "";
    String username = "";
    UserInfo.LoginResponse res = PassportSdk.getCurrentUserInfo().getLoginResponse();
    if (PassportSdk.isLoggedIn()) {
      uid = res.getUid();
      // Only the username is URI-encoded; the other values are appended as they are.
      username = Uri.encode(res.uname);
    }
    String api = LoginStateManager.getInstance().getApi();
    String qyid = FingerprintHelper.getFingerprint();
    String token = StringUtils.getDeviceId();
    String qc5 = LoginManager.getInstance().getSessionId();

    String appendParams = "";
    String url = "";
    int userType = 1;
    // Request codes strictly between 1500 and 1900 (e.g. 1600, but not 1500) get the nobar URL and
    // H5TYPE 2. Their parameters therefore start with '&'. Any other code starts a fresh query
    // with '?' and keeps H5TYPE 1.
    if (requestCode > 1500 && requestCode < 1900) {
      url = "https://www.videosite.example/login/mobile/captcha" + "?nobar=1";
      userType = 2;
      appendParams = "&uid=" + uid + "&username=" + username + "&api=" + api + "&dfp=" + qyid + "&device_id=" + token + "&qc5=" + qc5;
    } else {
      url = "https://www.videosite.example/login/mobile/captcha";
      appendParams = "?uid=" + uid + "&username=" + username + "&api=" + api + "&dfp=" + qyid + "&device_id=" + token + "&qc5=" + qc5;
    }

    url = url + appendParams;


    Intent intent = new Intent(activity, PWebViewActivity.class);
    intent.putExtra("H5TYPE", userType);
    intent.putExtra("H5URL", url);
    intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_verify));

    if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Inside LiteAccountActivity the page gets H5TYPE 2 and the nobar flag, so the token follows
   * '&'; elsewhere it gets H5TYPE 3 and the token follows '?' directly. The token is not encoded,
   * and type is passed through as inspect_request_type.
   */
  public static void startSlideVerify(Activity activity, Fragment fragment, int requestCode, String token, int type) {
    Intent intent = new Intent(activity, PWebViewActivity.class);
    String autoToken = token;
    String url = "";
    if (activity instanceof LiteAccountActivity) {
      intent.putExtra("H5TYPE", 2);
      url = "https://security.videosite.example/static/verifycenter/page/native-slide.html?nobar=1";
      url += "&token=" + autoToken;
    } else {
      intent.putExtra("H5TYPE", 3);
      url = "https://security.videosite.example/static/verifycenter/page/native-slide.html?";
      url += "token=" + autoToken;
    }
    intent.putExtra("H5URL", url);
    intent.putExtra("H5TITLE", activity.getString(R.string.psdk_slide_to_secure_detect));
    intent.putExtra("inspect_request_type", type);
    if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  public static void setProtocolText(Activity activity, TextView text) {
    String protocolOnOff = activity.getString(R.string.psdk_default_protocol);
    String themeColor = PassportSdk.getCacheApi().getProtocolColor();
    // An empty cached protocol colour falls back to the theme's warning text colour.
    if (StringUtils.isEmpty(themeColor)) {
      themeColor = ConfigHolder.getInstance().getConfig().warningTextColor;
    }
    StringUtils.setProtocolText(text, protocolOnOff, StringUtils.parseColor(themeColor));
  }

  public static void startPhoneAccount(Context context, int type) {
    // Defaults: no bundle, toastLoginFailed false, fromType -1.
    startPhoneAccount(context, type, false, -1);
  }

  public static void startPhoneAccount(Context context, int type, Bundle transparent) {
    startPhoneAccount(context, type, transparent, false, -1);
  }

  public static void startPhoneAccount(Context context,
                                       int type,
                                       Bundle transparent,
                                       boolean toastLoginFailed,
                                       int fromType) {
    // A null context is replaced by the SDK context. That context may not be an Activity, which is
    // why FLAG_ACTIVITY_NEW_TASK is set below.
    if (context == null) {
      context = PassportSdk.getContext();
    }
    Intent intent = new Intent();

    // The target is named by string, so it is resolved only when the intent is started.
    intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
    intent.putExtra("actionid", type);
    intent.putExtra("loginType", fromType);
    intent.putExtra("toastLoginFailed", toastLoginFailed);
    intent.putExtra("key_bundle", transparent);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static void startPhoneAccount(Context context,
                                       int type,
                                       boolean toastLoginFailed,
                                       int fromType) {
    startPhoneAccount(context, type, null, toastLoginFailed, fromType);
  }

  public static void setRoundedBackground(View panel) {
    ThemeConfig themeConfig = ConfigHolder.getInstance().getConfig();
    GradientDrawable roundBackndground = new GradientDrawable();
    int roundDp = StringUtils.dp2px(8.0F);
    // Radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so only
    // the two top corners are rounded by 8dp.
    roundBackndground.setCornerRadii(new float[] { roundDp, roundDp, roundDp, roundDp, 0, 0, 0, 0 });
    // Color.WHITE is passed as the default for when the theme colour cannot be used.
    roundBackndground.setColor(StringUtils.parseColorOrDefault(themeConfig.colorWhite, Color.WHITE));
    panel.setBackgroundDrawable(roundBackndground);
  }

  public static void adjustForStatusBar(View view, Activity activity) {
    StringUtils.adjustForStatusBar(view, activity);
  }
}
