/*
 * Extension-style helper that loads a url into the given ImageView through
 * ImageService.loadWithContext, taking the context from the view itself.
 */
package com.iqiyi.snap.service.image;

import android.widget.ImageView;

import com.bumptech.glide.Priority;

public final class ImageLoaderKt {

    public static final void loadImage(final ImageView $this$loadImage, String url, Object tag, int width, int height, Priority priority, ImageService.CacheType cacheType, ImageService.ScaleType scaleType, ImageService.ResourceListener listener) {
        // The view must be non-null, since getContext is called on it before ImageService's own
        // null checks run.
        ImageService.getInstance().loadWithContext($this$loadImage, url, tag, $this$loadImage.getContext(), width, height, priority, cacheType, scaleType, listener);
    }
}
