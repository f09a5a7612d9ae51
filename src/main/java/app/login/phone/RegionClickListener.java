/*
 * Opens the area code list for result with request code 0, which BasePhoneUI.onActivityResult
 * handles. The page's getActionType travels as KEY_AREA_TYPE, and a region pingback is sent first.
 */
package app.login.phone;

import android.content.Intent;
import android.view.View;

import app.passport.settings.PingbackSender2;
import app.keyboard.CaptchaUtils;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

/**
 * 区域点击监听器
 */
class RegionClickListener implements View.OnClickListener {
    final BasePhoneUI ui;
    
    RegionClickListener(BasePhoneUI ui) {
        this.ui = ui;
    }
    
    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("psprt_region", ui.getRpage());
        CaptchaUtils.applyWindowStyle(ui.activity);
        Intent intent = new Intent(ui.activity, AreaCodeListActivity.class);
        intent.putExtra("KEY_AREA_TYPE", ui.getActionType());
        ui.startActivityForResult(intent, 0);
    }
}
