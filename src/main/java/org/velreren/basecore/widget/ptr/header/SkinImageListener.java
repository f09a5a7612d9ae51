/*
 * Sizes the skin header's background view to the loaded image's height-to-width ratio once the
 * final image is set, skipping images with a zero dimension. It then registers a
 * SkinLayoutListener for the next layout pass. For example, a 1080 by 540 image gives 0.5.
 * Registration happens even without image info.
 */
package org.velreren.basecore.widget.ptr.header;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class SkinImageListener extends BaseControllerListener<ImageInfo> {
    
    final HeaderIViewWithSkin skinView;

    SkinImageListener(HeaderIViewWithSkin skinView) {
        this.skinView = skinView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        if(imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
            skinView.backgroundView.setHeightRatio((float)imageInfo.getHeight() / imageInfo.getWidth());

        }
        skinView.backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new SkinLayoutListener(this));
    }
    
}
