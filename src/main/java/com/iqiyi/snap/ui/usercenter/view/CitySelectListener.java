/*
 * Records the city the user taps in the residence picker by using the adapter's index to look up a
 * name in the owner's cities.
 */
package com.iqiyi.snap.ui.usercenter.view;

import com.iqiyi.snap.ui.usercenter.adapter.ResidenceAdapter;

class CitySelectListener implements ResidenceAdapter.OnResidenceSelectListener {

        final ResidenceSelectView owner;

        CitySelectListener (ResidenceSelectView owner) {
            this.owner = owner;
        }


        @Override
        public void onSelected(int index) {
            owner.selectedCity = owner.cities.get(index);
        }
    }
