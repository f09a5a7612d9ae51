/*
 * When the app returns to the foreground, reruns the tab's cloud-control check, but only if the
 * tab has a fragment and that fragment is visible to the user.
 */
package com.iqiyi.snap.ui.home.view;

import com.iqiyi.snap.common.activity.ActivityMonitor;

class HomeTabLifecycleCallback extends ActivityMonitor.ActivityListener {
    final HomeTabView homeTabView;

    HomeTabLifecycleCallback(HomeTabView homeTabView) {
        this.homeTabView = homeTabView;
    }

    @Override
    public void onBecameForeground() {
        super.onBecameForeground();
        if (homeTabView.getFragment() != null && homeTabView.getFragment().getUserVisibleHint()) {
            homeTabView.checkCloudControl();
        }
    }
}
