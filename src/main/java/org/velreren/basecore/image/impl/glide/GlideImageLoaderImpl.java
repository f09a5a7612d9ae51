/*
 * Loads urls as bitmaps through Glide, either into an ImageView or only to a listener. Every
 * request ends in a ResultTarget, which records the end of the load, sets the bitmap on a view
 * that still shows that url, and then tells the listener. The caller's cache flag or fetch policy
 * picks Glide's disk and memory cache use.
 */
package org.velreren.basecore.image.impl.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import okhttp3.OkHttpClient;

import org.velreren.basecore.image.AbstractImageLoader;
import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.image.ImageRequest;
import org.velreren.basecore.image.impl.legacy.ExecutorPool;

/**
 * Loader over Glide. Glide keeps its own caches and connections, so the shared pool and client are
 * not used here.
 */
public class GlideImageLoaderImpl extends AbstractImageLoader {
    private static final String TAG = "GlideImageLoaderImpl";

    public GlideImageLoaderImpl(ExecutorPool pool, OkHttpClient client) {
        super(pool);
    }

    @Override
    protected void loadIntoView(Context context, ImageView imageView, String url, ImageListener imgListener, boolean cache) {
        // Paired with recordEnd in ResultTarget, both using 768, so the load is tracked from here
        // until Glide answers.
        this.cache.recordStart(url, 768);
        ImageLoaderLogger.info(TAG, "loadImageImpl(), image loaded by glide loader, url=", url);
        // With cache set, Glide stores both the source and the decoded result on disk (ALL);
        // without it, only the result (RESULT).
        Glide.with(context).load(url).asBitmap()
                .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESULT)
                .into(new ResultTarget(imageView, url, imgListener));
    }

    @Override
    protected void fetchImage(Context context, String url, ImageListener imgListener, boolean cache, FetchPolicy policy) {
        // NETWORK_ONLY skips both the disk and the memory cache, so the bitmap comes fresh from
        // the url; any other policy may be served from either cache.
        Glide.with(context).load(url).asBitmap()
                .diskCacheStrategy(policy == FetchPolicy.NETWORK_ONLY ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
                .skipMemoryCache(policy == FetchPolicy.NETWORK_ONLY)
                .into(new ResultTarget(null, url, imgListener));
    }

    @Override
    protected void loadRequest(ImageRequest request) {
        // A view of any other type becomes null, so load gets no view to fill.
        ImageView view = request.getView() instanceof ImageView ? (ImageView) request.getView() : null;
        load(request.getContext(), view, request.getUrl(), request.getScaleType(), request.isPreload());
    }

    /**
     * Sets the bitmap on the view while it still shows this url, then tells the listener.
     */
    private class ResultTarget extends SimpleTarget<Bitmap> {
        final ImageView view;
        final String url;
        final ImageListener listener;

        ResultTarget(ImageView view, String url, ImageListener listener) {
            this.view = view;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            cache.recordEnd(url, true, 768);
            // A view whose tag names another url was reused for a newer request, so it keeps its
            // image; an untagged view is always set. The listener is told in both cases.
            if (view != null && (view.getTag() == null || url.equals(view.getTag()))) {
                view.setImageBitmap(resource);
            }
            if (listener != null) {
                listener.onSuccess(resource, url);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            cache.recordEnd(url, false, 768);
            if (listener != null) {
                // The listener gets -1 for every failure, since this Glide callback carries no
                // HTTP status.
                listener.onError(-1);
            }
        }
    }
}
