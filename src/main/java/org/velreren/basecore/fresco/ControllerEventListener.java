package org.velreren.basecore.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Ends the load tracking of a drawee request when its final image is set or it fails.
 */
class ControllerEventListener extends BaseControllerListener<ImageInfo> {
    final FrescoImageLoaderImpl loader;
    final String imageKey;

    ControllerEventListener(FrescoImageLoaderImpl loader, String imageKey) {
        this.loader = loader;
        this.imageKey = imageKey;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        loader.cache.recordEnd(imageKey, true, 512);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        loader.cache.recordEnd(imageKey, false, 512);
    }
}
