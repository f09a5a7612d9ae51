package org.velreren.basecore.widget.ptr.header;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Scales the header's background view to the loaded image's aspect ratio once the final image
 * arrives. It then registers a one-shot AppletsLayoutListener to reposition the background after
 * layout applies the new size. For example, an image 1080 wide and 540 tall gives a ratio of 0.5.
 * The listener is registered even when image info is missing.
 */
class AppletsImageListener extends BaseControllerListener<ImageInfo> {
    
    final HeaderApplets applets;

    AppletsImageListener(HeaderApplets applets) {
        this.applets = applets;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        if(imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
            this.applets.backgroundView.setHeightRatio((float)imageInfo.getHeight() / imageInfo.getWidth());

        }
        applets.backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new AppletsLayoutListener(this));
    }
    
}
