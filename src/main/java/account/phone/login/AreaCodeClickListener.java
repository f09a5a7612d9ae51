/*
 * When clicked, sends a region pingback tagged with the page's rpage and applies the captcha
 * window style to the host activity. It then starts the area-code list activity for a result, with
 * area type 1 and request code 0, on behalf of the PhoneLoginPage.
 */
package account.phone.login;

import android.content.Intent;
import android.view.View;

import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

class AreaCodeClickListener implements View.OnClickListener {
    final PhoneLoginPage fragment;

    AreaCodeClickListener(PhoneLoginPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("psprt_region", fragment.getRpage());
        CaptchaUtils.applyWindowStyle(fragment.activity);
        Intent intent = new Intent(fragment.activity, AreaCodeListActivity.class);
        intent.putExtra("KEY_AREA_TYPE", 1);
        fragment.startActivityForResult(intent, 0);
    }
}
