/*
 * Handles the result of the avatar change request on the profile editor. This callback and
 * UpdateInfoCallback both increment the fragment's shared requestCount. Whichever finishes second
 * re-runs checkChanged, and each shows its own success or error tip.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;

import org.velreren.video.module.icommunication.Callback;

class ModifyIconCallback extends Callback<String> {

    final PersonalInfoEditFragment fragment;

    final String newAvatar;

    ModifyIconCallback(PersonalInfoEditFragment fragment, String str) {
        this.fragment = fragment;
        this.newAvatar = str;
    }

    @Override
    public void onSuccess(String str) {
        // The avatar baseline is moved only on success, on the callback's thread, before the UI
        // work is posted.
        this.fragment.originalAvatar = this.newAvatar;
        Logger.logDebug(this.fragment.getLogTag(), "modifyUserIcon, onSuccess");
        this.fragment.runOnUiThreadSafe(() -> {
            // checkChanged runs only when the shared count reaches exactly 2; starting from 0, the
            // first finished request makes 1 and the second makes 2, whether each one succeeded or
            // failed.
            if (this.fragment.requestCount.addAndGet(1) == 2) {
                this.fragment.checkChanged();
            }
            this.fragment.showTipRes(R.string.personal_info_edit_portrait_edit_success);
        });
    }

    @Override
    public void onFail(Object obj) {
        Logger.logDebug(this.fragment.getLogTag(), "modifyUserIcon, onFail: " + obj);
        this.fragment.runOnUiThreadSafe(() -> {
            if (this.fragment.requestCount.addAndGet(1) == 2) {
                this.fragment.checkChanged();
            }
            // The failure object is cast to String, so any other type throws ClassCastException on
            // the UI thread.
            String message = (String) obj;
            PersonalInfoEditFragment owner = this.fragment;
            owner.showTipText(owner.translateError(message));
        });
    }
}
