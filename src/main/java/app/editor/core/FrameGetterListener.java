/*
 * Turns the engine's raw frame pictures into FrameBitmap objects and hands them to the caller's
 * ItemListener on the main thread through FrameDeliveryTask. NleEngine creates one instance for
 * each getFrame or getFrames request. Every picture received while a callback is present produces
 * a delivery, even when conversion fails.
 */
package app.editor.core;

import android.graphics.Bitmap;

import app.nle.util.NleLog;
import app.nle.util.NleUtils;

import editor.listener.ItemListener;

import video.effect.model.FrameBitmap;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;
import com.iqiyi.nle_evneria.evneria.INLEFrameGetterListener;

import java.nio.ByteBuffer;

class FrameGetterListener implements INLEFrameGetterListener {
  final NleEngine owner;

  final ItemListener callback;

  FrameGetterListener(NleEngine owner, ItemListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void OnGotFramePicture(EditEngine_Struct.VideoFramePicture picture) {
    // With no listener, pictures are dropped before any work or posting is done.
    if (callback == null) {
      return;
    }

    final FrameBitmap result = new FrameBitmap();

    // Only a non-empty RGB32 picture with a positive size is converted. Any other picture still
    // yields an empty FrameBitmap, so the listener hears about every callback.
    if (picture != null
        && picture.Data != null
        && picture.Data.length > 0
        && picture.Data[0] != null
        && picture.Width > 0
        && picture.Height > 0
        && picture.Video_Type == EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32) {

      try {
        Bitmap source = Bitmap.createBitmap(picture.Width, picture.Height,
            Bitmap.Config.ARGB_8888);
        // The bytes of the first plane are copied as ARGB_8888 pixels. A 100x50 frame needs 20000
        // bytes; if the buffer is shorter, the copy throws, and the catch below leaves bitmap
        // unset.
        source.copyPixelsFromBuffer(ByteBuffer.wrap(picture.Data[0]));
        result.bitmap = source;
      } catch (Exception e) {
        NleLog.logError(NleEngine.TAG, "OnGotFramePicture: create bitmap failed");
        e.printStackTrace();
      }

      // Pts, width and height are filled even when bitmap creation failed, so a delivered frame
      // can carry metadata with a null bitmap.
      result.index = picture.Pts;
      result.width = picture.Width;
      result.height = picture.Height;
    }

    NleUtils.postToMainThread(
        new FrameDeliveryTask(this, result)
    );
  }
}
