package com.iqiyi.snap.demo;

import e.f.a.l;

/**
 * Takes the text entered in the input dialog as the encode output path.
 */
class EncodeCallback implements l<String, e.z> {

  final VideoPreviewController controller;

  EncodeCallback(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public e.z a(String s) {
    controller.encodeVideo(s);
    return null;
  }
}
