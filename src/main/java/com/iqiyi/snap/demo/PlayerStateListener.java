/*
 * The state listener that startPlayback registers. It receives each preview state change and takes
 * no action on it.
 */
package com.iqiyi.snap.demo;

import app.evneria.Previewer;

class PlayerStateListener implements Previewer.StateListener {

  final VideoPreviewController controller;

  PlayerStateListener(VideoPreviewController controller) {
    this.controller = controller;
  }

  @Override public void onStateChanged(Previewer.PlayState state) {

  }
}
