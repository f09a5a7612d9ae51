/*
 * Handles the result of the profile update request, holding a snapshot of the values that were
 * sent. On success it saves the snapshot to the account, moves the fragment's original values to
 * it and shows a tip. On failure it shows the translated error. In both cases it increments the
 * requestCount it shares with ModifyIconCallback, so checkChanged runs once both requests have
 * finished.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;

import org.velreren.video.module.icommunication.Callback;

import auth.util.StringUtils;

class UpdateInfoCallback extends Callback<String> {

    final PersonalInfoEditFragment fragment;

    final String nickname;

    final String gender;

    final String birthday;

    /**
     * The province and city names become the fragment's baseline, while provinceCode and cityCode
     * are what is saved to the account.
     */
    final String province;

    final String city;

    final String signature;

    final String provinceCode;

    final String cityCode;

    /**
     * The values are captured when the request is sent, so later edits in the fragment do not
     * change what is stored on success.
     */
    UpdateInfoCallback(PersonalInfoEditFragment fragment, String nickname, String gender, String birthday, String province, String city, String signature, String provinceCode, String cityCode) {
        this.fragment = fragment;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
        this.signature = signature;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }

    @Override
    public void onSuccess(String str) {
        // The account keeps what the server accepted, so the editor and the own centre read it back.
        StringUtils.saveInfo(this.nickname, this.gender, this.birthday, this.provinceCode, this.cityCode, this.signature);
        // The baselines move on the callback's thread, before the UI work is posted, so the later
        // checkChanged compares the fields against the accepted values.
        this.fragment.originalNickname = this.nickname;
        this.fragment.originalGender = this.gender;
        this.fragment.originalBirthday = this.birthday;
        this.fragment.originalProvince = this.province;
        this.fragment.originalCity = this.city;
        this.fragment.originalSignature = this.signature;
        Logger.logDebug(this.fragment.getLogTag(), "updatePersonalInfo, onSuccess");
        this.fragment.runOnUiThreadSafe(() -> {
            // Only the call that brings the shared count to exactly 2 re-runs checkChanged;
            // starting from 0, the first finished request makes 1 and the second makes 2.
            if (this.fragment.requestCount.addAndGet(1) == 2) {
                this.fragment.checkChanged();
            }
            this.fragment.showTipRes(R.string.personal_info_edit_info_edit_success);
        });
    }

    @Override
    public void onFail(Object obj) {
        // On failure the baselines stay as they were, so checkChanged still sees the unsaved edits
        // as changes.
        Logger.logDebug(this.fragment.getLogTag(), "updatePersonalInfo, onFail: " + obj);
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
