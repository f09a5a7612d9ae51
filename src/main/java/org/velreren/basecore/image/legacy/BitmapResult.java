/*
 * Wraps a decoded Bitmap as an ImageResult for the caches.
 */
package org.velreren.basecore.image.legacy;

import android.graphics.Bitmap;

public class BitmapResult extends ImageResult<Bitmap> {

    public BitmapResult(Bitmap bitmap) {
        super(bitmap);
    }
}
