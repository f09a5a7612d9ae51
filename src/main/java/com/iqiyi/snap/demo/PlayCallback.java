/*
 * An input-dialog callback. It plays the entered path through the controller's startPlayback and
 * returns null as its Unit result.
 */
package com.iqiyi.snap.demo;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

class PlayCallback implements Function1<String, Unit> {

  final VideoPreviewController controller;

  PlayCallback(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public Unit invoke(String s) {
    controller.startPlayback(s);
    return null;
  }
}
