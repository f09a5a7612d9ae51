/*
 * Caches a loaded cover image on its video stub so that FeedListViewCtrl.getCoverDrawable can
 * return it later.
 */
package com.iqiyi.snap.ui.home.view;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.utils.StringUtil;

class VideoCoverLoadListener implements ImageService.ResourceListener {
    final FeedVideoPlayViewStub stub;

    VideoCoverLoadListener(FeedVideoPlayViewStub stub) {
        this.stub = stub;
    }

    @Override
    public boolean onResourceReady(ImageView imageView, String url, Object model, GlideDrawable resource,
            boolean isFirstResource) {
        // A load whose URL differs from the stub's current cover URL is not cached, and an empty
        // URL never matches.
        if (!StringUtil.isEmpty(url) && url.equals(stub.getCoverUrl())) {
            stub.coverDrawable = resource;
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(ImageView imageView, String url, Object model, Exception e) {

        return false;
    }
}
