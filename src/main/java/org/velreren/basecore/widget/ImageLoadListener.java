/*
 * Firebase-free Fresco controller listener that reports each image load's outcome under its key
 * and then reacts to the result. On success it records the end, resizes the target ImageView to
 * the image's own size along any wrap-content axis, starts animated images, offers them to a
 * collecting context, and finally tells the owning view that the final image is set. On failure it
 * only records the end and forwards the failure.
 */
package org.velreren.basecore.widget;

import android.graphics.drawable.Animatable;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import org.velreren.basecore.image.ImageLoader;

import java.lang.ref.WeakReference;

class ImageLoadListener extends ForwardingControllerListener<ImageInfo> {
    final QiyiDraweeView view;
    final String key;
    /**
     * Raw WeakReference passed to updateLayoutParams, so a collected ImageView ends the resize
     * with no error.
     */
    final WeakReference imageViewRef;

    ImageLoadListener(QiyiDraweeView view, String key, WeakReference imageViewRef) {
        this.view = view;
        this.key = key;
        this.imageViewRef = imageViewRef;
    }

    /**
     * Wrap-content is tested on the owning view's layout params, but the ImageView's params are
     * the ones changed. The pair's first element covers width and its second covers height. For
     * example, width-only wrap with a 640x360 image sets only params.width to 640.
     */
    private void updateLayoutParams(ImageInfo imageInfo, WeakReference<ImageView> imageViewWeakReference) {
        ImageView imageView = imageViewWeakReference.get();
        if (imageView == null) {
            return;
        }
        Pair<Boolean, Boolean> isUnspecified = view.checkWrapContent(view.getLayoutParams());
        if (!isUnspecified.first && !isUnspecified.second) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (isUnspecified.first) {
            params.width = imageInfo.getWidth();
        }
        if (isUnspecified.second) {
            params.height = imageInfo.getHeight();
        }
        imageView.setLayoutParams(params);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // The success is recorded before any layout or animation work, under the same key as the
        // failure path.
        ImageLoader.listener.recordEnd(key, true, 512);
        updateLayoutParams(imageInfo, imageViewRef);
        if (animatable != null) {
            animatable.start();
            // The started animatable is handed over only when the view's context implements
            // AnimatableCollector, which lets that context reach it later.
            if (view.getContext() instanceof QiyiDraweeView.AnimatableCollector) {
                ((QiyiDraweeView.AnimatableCollector) view.getContext()).collectAnimatables(animatable);
            }
        }
        super.onFinalImageSet(id, imageInfo, animatable);
        // This runs after the superclass has forwarded the event, so the view's hook sees a fully
        // dispatched final image.
        view.afterFinalImageSet();
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // A failure is recorded with false. No layout change happens and afterFinalImageSet is not
        // called.
        ImageLoader.listener.recordEnd(key, false, 512);
        super.onFailure(id, throwable);
    }
}
