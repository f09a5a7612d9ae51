/*
 * Handles a tap on the region selector. It sends a region pingback tagged with the helper's page
 * tag and applies the captcha window style to the helper's activity. It then opens the area code
 * list for a result.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

import app.keyboard.CaptchaUtils;

class AreaCodeClickListener implements View.OnClickListener {
    final PhoneVerifyHelper owner;

    AreaCodeClickListener(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_region", owner.pageData.getPageTag());
        CaptchaUtils.applyWindowStyle(owner.activity);
        Intent intent = new Intent(owner.activity, AreaCodeListActivity.class);
        intent.putExtra("KEY_STYLE", 1);
        intent.putExtra("KEY_AREA_TYPE", 4);
        // The list is started through pageData with request code 0, which identifies this launch
        // when its result comes back.
        owner.pageData.startActivityForResult(intent, 0);
    }
}
