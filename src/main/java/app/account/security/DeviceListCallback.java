package app.account.security;

import com.iqiyi.passportsdk.bean.SnsBindInfo;

import java.util.List;

import passport.http.HttpCallback;

class DeviceListCallback implements HttpCallback<List<SnsBindInfo>> {
    final AccountSettingsFragment owner;

    final boolean flagA;
    final boolean flagB;

    DeviceListCallback(AccountSettingsFragment v, boolean flagA, boolean flagB) {
        this.owner = v;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    /**
     * The result is dropped when owner.isAdded() is false. A non-empty list replaces the static a_2.a
     * before the fragment refreshes the account list with both flags and the SNS items. A null or
     * empty list keeps the previous one.
     */
    @Override
    public void onSuccess(List<SnsBindInfo> accountDevices) {
        if (!this.owner.isAdded()) {
            return;
        }
        if (accountDevices != null && !accountDevices.isEmpty()) {
            SnsBindInfo.bindItems = accountDevices;
            this.owner.setSnsVisibility(this.flagA, this.flagB);
            this.owner.updateSnsItems();
        }
    }

    @Override
    public void onError(Object failObj) {
    }
}
