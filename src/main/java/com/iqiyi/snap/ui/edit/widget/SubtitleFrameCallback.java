/*
 * Receives one thumbnail for the subtitle timeline, scales it to itemWidth and places it in the
 * image view keyed by the frame value. While attempt is below 5, a failed fetch is retried through
 * loadFrame and the method returns early. Otherwise the frame is locked, whether it loaded or not,
 * and seekToNextUnloaded moves on to the next frame.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import app.evneria.ResultCallback;
import com.iqiyi.snap.ui.edit.editor.model.EditState;

class SubtitleFrameCallback implements ResultCallback<Bitmap> {

    /** Reference to the enclosing SubtitleEditView */
    final SubtitleEditView editView;
    /** Frame state being processed */
    final EditState frame;
    /** Current attempt count */
    final int attempt;

    SubtitleFrameCallback(SubtitleEditView editView, EditState frame, int attempt) {
        this.editView = editView;
        this.frame = frame;
        this.attempt = attempt;
    }

    @Override
    public void onResult(Bitmap result) {
        editView.log("getFrame:onResult frameInfo.progress =" + frame.value + ",success = " + (result != null));
        if (result != null) {
            Matrix matrix = new Matrix();
            // E.g. itemWidth 60 and a 240-pixel-wide frame give a scale of 0.25 on both axes.
            float scale = editView.itemWidth * 1f / result.getWidth();
            matrix.postScale(scale, scale);
            Bitmap reBMP = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            result.recycle();
            // If thumbnails is null or has no view for this value, the scaled bitmap is not shown.
            if (editView.thumbnails != null && editView.thumbnails.get(frame.value) != null) {
                editView.thumbnails.get(frame.value).setImageBitmap(reBMP);
            }
        } else if (attempt < 5) {
            editView.loadFrame(frame, attempt + 1);
            return;
        }
        frame.locked = true;
        editView.seekToNextUnloaded();
    }

}
