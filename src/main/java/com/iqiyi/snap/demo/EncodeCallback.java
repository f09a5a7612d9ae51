/*
 * A Kotlin callback for the input dialog. It passes the entered text to the controller as the
 * encode output path and returns null as its Unit result.
 */
package com.iqiyi.snap.demo;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

class EncodeCallback implements Function1<String, Unit> {

  final VideoPreviewController controller;

  EncodeCallback(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public Unit invoke(String s) {
    controller.encodeVideo(s);
    return null;
  }
}
