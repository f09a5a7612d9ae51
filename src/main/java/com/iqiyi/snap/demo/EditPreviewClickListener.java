/*
 * On click, the preview controller makes its panel visible and opens an input dialog; the path
 * entered there is then played.
 */
package com.iqiyi.snap.demo;

import android.view.View;

class EditPreviewClickListener implements View.OnClickListener {

  final HomeDemoFragment owner;
  final VideoPreviewController controller;

  EditPreviewClickListener(HomeDemoFragment owner, VideoPreviewController controller) {
    this.owner = owner;
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.pickVideoToPlay();
  }
}
