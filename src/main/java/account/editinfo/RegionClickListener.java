package account.editinfo;

import android.view.View;

import com.iqiyi.passportsdk.bean.CityInfo;
import com.iqiyi.passportsdk.bean.ProvinceInfo;

import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

import app.passport.sdk.res.StringRes;
import passport.http.HttpCallback;

/**
 * Confirm of the city picker: closes it and saves the picked province and city. Nothing is sent
 * unless both are picked; the location row is redrawn once the server accepts them.
 */
class RegionClickListener implements View.OnClickListener, HttpCallback<String> {
    final PhoneEditPersonalInfoPage page;

    RegionClickListener(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.cityPicker != null) {
            page.cityPicker.dismiss();
        }
        if (ProvinceInfo.selected == null || CityInfo.selected == null) {
            return;
        }
        page.activity.showLoadingBar(page.getString(StringRes.psdk_tips_saving), false);
        ExtraApiClient.updateUserInfo("", "", "", ProvinceInfo.selected.id, CityInfo.selected.id, "",
                new NickSaveCallback(page, this));
    }

    @Override
    public void onSuccess(String response) {
        if (page.isAdded()) {
            page.refreshCity();
        }
    }

    @Override
    public void onError(Object error) {
    }
}
