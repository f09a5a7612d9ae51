/*
 * Maps a bitmap to a JPEG file on disk, shrinking it first if it is large, and returns Unit so the
 * Single stream carries only a done signal.
 */
package com.iqiyi.snap.ui.usercenter;

import android.graphics.Bitmap;

import com.iqiyi.snap.utils.ImageUtil;

import io.reactivex.functions.Function;

import kotlin.Unit;

final class SaveScaledBitmapFunction<T, R> implements Function<Bitmap, Unit> {

    final String filePath;

    SaveScaledBitmapFunction(String str) {
        this.filePath = str;
    }

    // Scales the bitmap down so that neither side exceeds 1024 px, then saves it to the file path.
    public final void scaleAndSave(Bitmap bitmap) {
        // Both ratios are taken against 1024. Example: 3000x2000 gives 2.93 and 1.95; dividing
        // both sides by 2.93 gives 1024x682, so the aspect ratio is kept.
        float width = ((float) bitmap.getWidth()) / 1024.0f;
        float height = ((float) bitmap.getHeight()) / 1024.0f;
        if (width > 1.0f || height > 1.0f) {
            float max = Math.max(width, height);
            Bitmap scaled = ImageUtil.scaleBitmap(bitmap, (int) (bitmap.getWidth() / max), (int) (bitmap.getHeight() / max));
            // The original is recycled once the scaled copy exists, so the input bitmap must not
            // be used after this call.
            bitmap.recycle();
            bitmap = scaled;
        }
        ImageUtil.saveBitmapAsJpeg(bitmap, this.filePath);
        // The saved bitmap is recycled too, so no bitmap passed in stays usable afterwards.
        bitmap.recycle();
    }

    @Override
    public Unit apply(Bitmap obj) {
        scaleAndSave(obj);
        return Unit.INSTANCE;
    }
}
