/*
 * Immutable record of one image load. The Builder collects context, url, target view, fetch
 * policy, listener, size and flags, and build() hands itself to the constructor, which copies
 * every field into finals. LoaderSelector reads the request's view to choose a loader.
 */
package org.velreren.basecore.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * 对单次请求的封装
 */
public class ImageRequest{

    private final Context context;

    private final String url;

    private final View view;

    private final AbstractImageLoader.ImageListener scaleType;

    private final int width;

    private final int height;

    private final boolean retryEnabled;

    private final boolean fadeIn;

    private final int priority;

    private final boolean preload;

    private final boolean noMemoryCache;

    private final boolean synchronous;

    private final AbstractImageLoader.Marker callback;

    public Context getContext() {
        return context;
    }

    private final AbstractImageLoader.FetchPolicy fetchMode;

    public AbstractImageLoader.FetchPolicy getFetchMode() {
        return fetchMode;
    }

    public AbstractImageLoader.ImageListener getScaleType() {
        return scaleType;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public View getView() {
        return view;
    }

    public boolean isPreload() {
        return preload;
    }

    /**
     * Takes a snapshot of the builder, so changing the builder afterwards does not alter requests
     * already built.
     */
    ImageRequest(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.view = builder.view;
        this.scaleType = builder.scaleType;
        this.width = builder.width;
        this.height = builder.height;
        this.retryEnabled = builder.retryEnabled;
        this.fadeIn = builder.fadeIn;
        this.priority = builder.priority;
        this.preload = builder.preload;
        this.noMemoryCache = builder.noMemoryCache;
        this.synchronous = builder.synchronous;
        this.fetchMode = builder.fetchMode;
        this.callback = builder.callback;
    }

    public static class Builder {

        private Context context;

        /**
         * Starts empty and setUrl ignores null or empty input, so a built request never holds a
         * null url.
         */
        private String url = "";

        private View view;

        private AbstractImageLoader.ImageListener scaleType;

        /**
         * -1 stays in place for any dimension not set; the Builder offers a setter for width only.
         */
        private int width = -1;

        private int height = -1;

        private boolean retryEnabled = false;

        private boolean fadeIn = false;

        private int priority = 0;

        private boolean preload = false;

        private boolean noMemoryCache = false;

        private boolean synchronous = false;

        private AbstractImageLoader.Marker callback;

        /**
         * FULL_FETCH unless setFetchMode replaces it; passing null there stores null.
         */
        private AbstractImageLoader.FetchPolicy fetchMode = AbstractImageLoader.FetchPolicy.FULL_FETCH;

        /**
         * One-way: no Builder method sets synchronous back to false.
         */
        public Builder markSynchronous(){
            synchronous = true;
            return this;
        }

        public Builder setWidth(int w){
            this.width = w;
            return this;
        }

        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Null or empty input keeps the previous value, e.g. setUrl("a") then setUrl("") leaves
         * "a".
         */
        public Builder setUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
            return this;
        }

        /**
         * 设置FetchMode
         */
        public Builder setFetchMode(AbstractImageLoader.FetchPolicy fetchMode){
            this.fetchMode = fetchMode;
            return this;
        }

        public Builder setScaleType(AbstractImageLoader.ImageListener scaleType){
            this.scaleType = scaleType;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        /**
         * May be called repeatedly; each call yields an independent request from the builder's
         * current state.
         */
        public ImageRequest build(){
            return new ImageRequest(this);
        }
    }

}
