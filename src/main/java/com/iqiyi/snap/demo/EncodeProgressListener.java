/*
 * The encoder callback for the preview controller. Start and progress events have no effect. On
 * finish, a short toast in the preview's context shows "encode" followed by the success flag.
 */
package com.iqiyi.snap.demo;

import android.widget.Toast;

import app.evneria.PlaybackCallback;

class EncodeProgressListener implements PlaybackCallback {

  final VideoPreviewController controller;

  EncodeProgressListener(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public void onStart() {

  }

  @Override public void onProgress(int percent) {

  }

  @Override public void onFinished(boolean success) {
    Toast.makeText(controller.rootView.getContext(), "encode " + success, Toast.LENGTH_SHORT).show();
  }
}
