/*
 * Wraps a playing GifDrawable as an ImageResult for the caches.
 */
package org.velreren.basecore.image.legacy;

import org.velreren.basecore.image.gif.GifDrawable;

public class GifResult extends ImageResult<GifDrawable> {

    public GifResult(GifDrawable drawable) {
        super(drawable);
    }
}
