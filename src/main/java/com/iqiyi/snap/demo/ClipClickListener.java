/*
 * Passes a click to VideoPreviewController.clipVideo(), which sets the output time span on the
 * current session.
 */
package com.iqiyi.snap.demo;

import android.view.View;

class ClipClickListener implements View.OnClickListener {

  final VideoPreviewController controller;

  ClipClickListener(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.clipVideo();
  }
}
