/*
 * Adapts Glide's RequestListener to ImageService.ResourceListener, passing along the view, url and
 * tag captured when the request was built instead of Glide's model and target.
 */
package com.iqiyi.snap.service.image;

import android.widget.ImageView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageRequestListener implements RequestListener<String, GlideDrawable> {

    final ImageService service;
    final ImageService.ResourceListener listener;
    final ImageView view;
    final String url;
    final Object tag;

    ImageRequestListener(ImageService service, ImageService.ResourceListener listener, ImageView view, String url, Object tag) {
        this.service = service;
        this.listener = listener;
        this.view = view;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // With no listener this returns false, so Glide applies its default handling. Otherwise
        // the listener's return value decides whether Glide still updates the view.
        if (listener != null) {
            return listener.onLoadFailed(view, url, tag, e);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (listener != null) {
            // fromCache receives Glide's isFromMemoryCache flag. isFirstResource is not passed on.
            return listener.onResourceReady(view, url, tag, resource, isFromMemoryCache);
        }
        return false;
    }
}
