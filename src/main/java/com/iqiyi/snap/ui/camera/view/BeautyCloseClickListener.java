/*
 * Click handler on the beauty panel's root view that sends message 100204 with false through the
 * owning fragment's logObtainMessage.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class BeautyCloseClickListener implements View.OnClickListener {
    BeautyCloseClickListener(CameraBeautyView beautyView)
    {
        this.beautyView = beautyView;
    }

    public final void onClick(View it) {
        this.beautyView.getFragment().logObtainMessage(100204, Boolean.valueOf(false));
    }

    final CameraBeautyView beautyView;
}
