/*
 * Forwards every click on its view to the owning VideoPreviewController's grabNextFrame, without
 * looking at which view was clicked.
 */
package com.iqiyi.snap.demo;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {

    final VideoPreviewController owner;

    ControlClickListener(VideoPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.grabNextFrame();
    }
}
