/*
 * Toggles password visibility on the lite login page: when checked the password shows as plain
 * text, when unchecked it is masked, and the choice is passed to DeviceFeatures.setWordInputShow.
 */
package com.iqiyi.pui.lite;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import auth.util.DeviceFeatures;

class LitePasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final AbstractLitePwdLoginUI page;

    LitePasswordVisibilityListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        page.pwdEdit.setInputType(isChecked ? EditorInfo.TYPE_CLASS_TEXT | EditorInfo
                .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : EditorInfo.TYPE_CLASS_TEXT | EditorInfo
                .TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the cursor after the last character, so typing goes on at the end after the input
        // type changes.
        page.pwdEdit.setSelection(page.pwdEdit.length());
        DeviceFeatures.setWordInputShow(isChecked);
    }
}
