/*
 * Runnable that FrameGetterListener posts to the main thread so that one FrameBitmap reaches the
 * listener's onItem callback there.
 */
package app.editor.core;

import video.effect.model.FrameBitmap;

class FrameDeliveryTask implements Runnable {
  final FrameGetterListener owner;

  final FrameBitmap frame;

  FrameDeliveryTask(FrameGetterListener owner, FrameBitmap frame) {
    this.owner = owner;
    this.frame = frame;
  }

  @Override
  public void run() {
    owner.callback.onItem(frame);
  }
}
