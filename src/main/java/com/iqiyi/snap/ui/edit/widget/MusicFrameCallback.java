/*
 * Receives one thumbnail for the music edit strip, scales it to the strip item width and shows it
 * in the image view that frameViews maps to the frame's value. The frame is fetched through the
 * view's loadFrame with an attempt count. Because loadNextFrame is called only after success or
 * after giving up, frames load one after another.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import app.evneria.ResultCallback;
import com.iqiyi.snap.ui.edit.editor.model.EditState;

class MusicFrameCallback implements ResultCallback<Bitmap> {

    /** Reference to enclosing MusicEditView */
    final MusicEditView editView;
    /** Frame state being processed */
    final EditState frame;
    /** Current attempt count */
    final int attempt;

    MusicFrameCallback(MusicEditView musicEditView, EditState frame, int attempt) {
        this.editView = musicEditView;
        this.frame = frame;
        this.attempt = attempt;
    }

    @Override
    public void onResult(Bitmap result) {

        editView.log("getFrame:onResult frameInfo.progress =" + frame.value + ",success = " + (result != null));
        // Success sets locked, and five failures set changed and locked. Either way the next
        // frame loads, while a retry returns early.
        if (result != null) {
            Matrix matrix = new Matrix();
            // The scale maps the bitmap width onto itemWidth and is applied to both axes, so the
            // aspect ratio holds; e.g. a 320-pixel frame with itemWidth 80 gives 0.25, an
            // 80-pixel-wide bitmap.
            float scale = editView.itemWidth * 1.0f / result.getWidth();
            matrix.postScale(scale, scale);
            Bitmap reBMP = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            // createBitmap can return the source itself when no new bitmap is needed, so the
            // source is recycled only when a separate copy was made.
            if (reBMP != result) {
                result.recycle();
            }
            // If frameViews is null or has no view for this value, the scaled bitmap is not shown
            // anywhere.
            if (editView.frameViews != null && editView.frameViews.get(frame.value) != null) {
                editView.frameViews.get(frame.value).setImageBitmap(reBMP);
            }
            frame.locked = true;
        } else if (attempt < 5) {
            // Each retry carries attempt + 1, so retries stop once the count reaches 5.
            editView.loadFrame(frame, attempt + 1);
            return;
        } else {
            frame.changed = true;
            frame.locked = true;
        }
        editView.loadNextFrame();
    }

}
