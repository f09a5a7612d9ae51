/*
 * Click handler for the SNS page's submit button that reads a Byte tag from the button to choose
 * the platform: 1 is WeChat, 2 is QQ and 3 is Sina. Each branch sends pingbacks tagged with the
 * page's SNS type and then starts that login through the page's LiteOwvView.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.view.View;

import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import auth.util.DeviceFeatures;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;

class ThirdPartyTagClickListener implements View.OnClickListener {

  final LiteSnsLoginFragment page;

  ThirdPartyTagClickListener(LiteSnsLoginFragment snsLoginFragment) {
    page = snsLoginFragment;
  }

  @Override
  public void onClick(View view) {
    Object tag = page.submitButton.getTag();
    PingbackSender2.sendLoginBlockPingback("pssdkhf-tp2-btn", "Passport", page.getSnsType());
    // The general button pingback is sent before this check, so it is recorded even when the tag
    // is missing or is not a Byte and nothing else happens.
    if (!(tag instanceof Byte)) {
      return;
    }
    switch ((Byte) tag) {
      case 1:
        PingbackSender2.sendLoginBlockPingback(
            "pssdkhf-tp2-wxbtn",
            "Passport",
            page.getSnsType()
        );

        // The re-login pingback name is sent when the platform type equals this branch's value, 29
        // here; otherwise the plain name is sent.
        PingbackSender2.sendLoginPagePingback(DeviceFeatures.getPlatformType() == 29
            ? "ol_rego_wx"
            : "ol_go_wx",
            page.getSnsType()
        );

        // The network is checked before the re-login type is stored, so a tap while offline leaves
        // the stored value unchanged. loginWechat checks the network again.
        if (StringUtils.getNetworkInfo((Context) page.activity) == null) {
          ToastUtils.showToast(page.activity, org.velreren.android.video.ui.account.R.string.psdk_toast_account_vip_net_failure);
          return;
        }
        PassportPrefs.setReSnsLoginTypeValue("TAG_RE_WEIXIN_LOGIN");
        page.owvView.loginWechat();
        break;

      case 2:
        PingbackSender2.sendLoginBlockPingback(
            "pssdkhf-tp2-qqbtn",
            "Passport",
            page.getSnsType()
        );

        PingbackSender2.sendLoginPagePingback(DeviceFeatures.getPlatformType() == 4
            ? "ol_rego_qq"
            : "ol_go_qq",
            page.getSnsType()
        );

        PassportPrefs.setReSnsLoginTypeValue("TAG_RE_QQ_LOGIN");
        page.owvView.loginQq();
        break;

      case 3:
        // Unlike WeChat and QQ, Sina sends no branch-specific block pingback and stores no
        // re-login type.
        PingbackSender2.sendLoginPagePingback(DeviceFeatures.getPlatformType() == 2
            ? "ol_rego_wb"
            : "ol_go_wb",
            page.getSnsType()
        );
        page.owvView.loginSina();
        break;

      // Any other Byte value does nothing beyond the general pingback.
      default:
        break;
    }
  }

}
