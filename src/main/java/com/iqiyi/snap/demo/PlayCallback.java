package com.iqiyi.snap.demo;

import e.f.a.l;

/**
 * Starts preview playback of the path entered in the input dialog.
 */
class PlayCallback implements l<String, e.z> {

  final VideoPreviewController controller;

  PlayCallback(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public e.z a(String s) {
    controller.startPlayback(s);
    return null;
  }
}
