/*
 * On click, calls the controller's stopPlayback, which hides the preview panel and releases the
 * current session.
 */
package com.iqiyi.snap.demo;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final VideoPreviewController controller;

  CloseClickListener(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.stopPlayback();
  }
}
