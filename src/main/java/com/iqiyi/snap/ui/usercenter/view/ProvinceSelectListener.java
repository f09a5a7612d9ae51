/*
 * Handles a province tap in ResidenceSelectView. A repeat tap on the current province does
 * nothing. Otherwise the listener records the new province and tells the PersonalInfoEditFragment.
 * It then reloads the city column from the owner's cities list and makes that list's first entry
 * the selected city, which needs a non-empty list.
 */
package com.iqiyi.snap.ui.usercenter.view;

import com.iqiyi.snap.ui.usercenter.PersonalInfoEditFragment;
import com.iqiyi.snap.ui.usercenter.adapter.ResidenceAdapter;

class ProvinceSelectListener implements ResidenceAdapter.OnResidenceSelectListener {

        final ResidenceSelectView owner;

        ProvinceSelectListener (ResidenceSelectView owner) {
            this.owner = owner;
        }


        @Override
        public void onSelected(int index) {
            String selectedProvince = owner.provinces.get(index);
            if (selectedProvince.contentEquals(owner.selectedProvince)) return;
            owner.selectedProvince = selectedProvince;
            // 通知fragment省份已变更
            ((PersonalInfoEditFragment)owner.getFragment()).selectProvince(owner.selectedProvince);
            owner.cityAdapter.setResidences(owner.cities);
            owner.cityAdapter.notifyDataSetChanged();
            // 默认地选中第一项
            owner.selectedCity = owner.cities.get(0);
        }
    }
