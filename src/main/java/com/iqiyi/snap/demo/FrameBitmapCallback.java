/*
 * Receives the bitmap from a frame request made by grabNextFrame and shows it in the controller's
 * frame ImageView.
 */
package com.iqiyi.snap.demo;

import android.graphics.Bitmap;

import app.evneria.ResultCallback;

class FrameBitmapCallback implements ResultCallback<Bitmap> {

  final VideoPreviewController controller;

  FrameBitmapCallback(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public void onResult(Bitmap result) {
    controller.frameView.setImageBitmap(result);
  }
}
