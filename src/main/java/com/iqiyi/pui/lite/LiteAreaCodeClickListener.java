/*
 * Opens the area code picker from the lite password login page when its view is clicked, with the
 * two extras setting the picker's style and area type.
 */
package com.iqiyi.pui.lite;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

import app.keyboard.CaptchaUtils;

class LiteAreaCodeClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteAreaCodeClickListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        CaptchaUtils.applyWindowStyle(page.activity);
        Intent intent = new Intent(page.activity, AreaCodeListActivity.class);
        intent.putExtra("KEY_STYLE", 1);
        intent.putExtra("KEY_AREA_TYPE", 1);
        // Started through the page with request code 0, which identifies this picker launch when
        // the result comes back.
        page.startActivityForResult(intent, 0);
    }
}
