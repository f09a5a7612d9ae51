/*
 * Selects a camera filter when its cell is tapped and reports the newly chosen filter to the
 * fragment.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ResourceInfo;

class FilterClickListener implements View.OnClickListener {

    final CameraFilterItemView filterItemView;
    final ResourceInfo filterData;

    FilterClickListener(CameraFilterItemView filterView, ResourceInfo filterData) {
        this.filterItemView = filterView;
        this.filterData = filterData;
    }

    @Override
    public void onClick(View v) {
        // Tapping the filter that is already selected does nothing, so the shared CameraConfig
        // index and message 100102 change only when the selection moves.
        if (CameraConfig.getInstance().getSelectedFilterIndex() != filterItemView.getPosition())
        {
            CameraConfig.getInstance().setSelectedFilterIndex(filterItemView.getPosition());
            filterItemView.getFragment().logObtainMessage(100102, filterData);
        }
    }
}
