/*
 * Receives the city list fetched for the profile editor, applies it to the fragment and hides the
 * loading view. A good result is cached both in a static field and in preferences; on failure the
 * saved copy is used instead, or a tip is shown.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.PrefsHelper;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

class CityInfoCallback extends Callback<JSONObject> {

    final PersonalInfoEditFragment owner;

    CityInfoCallback(PersonalInfoEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        // The result is kept in memory and persisted as a JSON string under "city_info" before it
        // is applied.
        PersonalInfoEditFragment.cachedInfo = jSONObject;
        PrefsHelper.putPrefString("city_info", jSONObject.toString());
        // applyUserInfo runs on the callback's thread, and only the loading dismissal is posted to
        // the UI thread.
        PersonalInfoEditFragment.applyUserInfo(owner, jSONObject);
        owner.runOnUiThreadSafe(() -> owner.dismissLoading());
    }

    @Override
    public void onFail(Object obj) {
        // Falls back to the locally saved city info.
        JSONObject cached = owner.readCityInfo();
        owner.runOnUiThreadSafe(() -> {
            if (cached != null) {
                PersonalInfoEditFragment.applyUserInfo(owner, cached);
            } else {
                owner.showTipText(owner.getResources().getString(R.string.personal_info_edit_obtain_city_info_fail_tips));
            }
            // Loading is hidden on both branches.
            owner.dismissLoading();
        });
    }
}
