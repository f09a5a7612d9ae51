/*
 * On click, opens the controller's input dialog. The entry becomes the output path for encoding
 * the current session.
 */
package com.iqiyi.snap.demo;

import android.view.View;

class EncodeClickListener implements View.OnClickListener {

  final VideoPreviewController controller;

  EncodeClickListener(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.pickVideo();
  }
}
