/*
 * Handles the result of loading one video frame for an EditState. A non-null bitmap is scaled to
 * the sticker view's item width, set on the thumbnail keyed by the state's value, and then
 * loadPendingFrame moves on to the next frame. A null result asks for the same frame again through
 * loadFrame with the retry count raised by one, and returns without advancing.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import app.evneria.ResultCallback;
import com.iqiyi.snap.ui.edit.editor.model.EditState;

class FrameLoadCallback implements ResultCallback<Bitmap> {
    final StickerEditView stickerView;
    final EditState frameInfo;
    /**
     * Number of earlier failed attempts for this frame; each retry passes retryCount + 1 to a new
     * callback.
     */
    final int retryCount;
    FrameLoadCallback(StickerEditView stickerView, EditState frameInfo, int retryCount) {
        this.stickerView = stickerView;
        this.frameInfo = frameInfo;
        this.retryCount = retryCount;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        stickerView.log("getFrame:onResult frameInfo.progress ="
                + frameInfo.value
                + ",success = " + (bitmap != null));
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Uniform scale from item width, e.g. itemWidth 120 and a bitmap 240 wide give 0.5 on
            // both axes, so the aspect ratio is kept.
            float scale = ((float)stickerView.itemWidth) / bitmap.getWidth();
            matrix.postScale(scale, scale);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The source bitmap is recycled here, unless it came back as the scaled one.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            // If no thumbnail view is mapped to this value, the scaled bitmap is not shown, but
            // the frame is still marked locked.
            if (stickerView.thumbViewsByTime != null &&
                    stickerView.thumbViewsByTime.get(frameInfo.value) != null) {
                stickerView.thumbViewsByTime.get(frameInfo.value).setImageBitmap(scaled);
            }
            frameInfo.locked = true;
        } else {
            // Counts 0 to 4 retry and return early so the next pending frame is not started yet;
            // once a callback with count 5 also gets null, the frame is given up.
            if (retryCount < 5) {
                stickerView.loadFrame(frameInfo, retryCount+1);
                return;
            } else {
                // When the frame is given up it is flagged changed as well as locked, then falls
                // through to loadPendingFrame so the loading chain continues.
                frameInfo.changed = true;
                frameInfo.locked = true;
            }
        }
        stickerView.loadPendingFrame();
    }
}
