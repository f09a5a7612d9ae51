/*
 * Forwards the outcome of the area-code request to AreaCodeListActivity.applyRegions. A loaded map
 * is passed as is, and a failure passes null, so both paths end in the same rendering code.
 */
package org.velreren.android.video.ui.account.areacode;

import com.iqiyi.passportsdk.bean.Region;

import account.helper.RegionCallback;

import java.util.List;
import java.util.Map;

class AreaCodeLoadCallback implements RegionCallback {

    final AreaCodeListActivity activity;

    AreaCodeLoadCallback(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionsLoaded(Map<String, List<Region>> regionsMap) {
        this.activity.applyRegions(regionsMap);
    }

    @Override
    public void onFailure() {
        // A null map makes applyRegions fall back to the built-in regions instead of showing an
        // error.
        this.activity.applyRegions(null);
    }
}
