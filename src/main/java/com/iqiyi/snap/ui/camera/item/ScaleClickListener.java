/*
 * Forwards a tap on a scale cell to the fragment as message 100103, carrying that cell's
 * ScaleBean, and changes no local state.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

import c.i.p.d.b.model.ScaleBean;

class ScaleClickListener implements View.OnClickListener {
    final CameraScaleItemView scaleItemView;
    final ScaleBean scaleData;

    ScaleClickListener(CameraScaleItemView scaleItemView, ScaleBean scaleData) {
        this.scaleData = scaleData;
        this.scaleItemView = scaleItemView;
    }

    @Override
    public void onClick(View v) {
        scaleItemView.getFragment().logObtainMessage(100103, scaleData);
    }
}
