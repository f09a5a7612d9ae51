/*
 * Carries one share request's text fields (title, label, url, image url, summary) and five service
 * objects: an ImageLoader, DebugLogger, ToastHandler, PingbackSender and TaskExecutor. Callers
 * fill a Builder through chained setters, and build() copies every Builder field into a new
 * AnimConfig. AnimConfig has only getters, so its fields cannot be reassigned after construction,
 * and later Builder changes do not reach configs already built. Any value never set stays null,
 * and no getter checks for it.
 */
package com.velreren.share.core;

import com.velreren.f.pingback.PingbackSender;
import com.velreren.f.provider.DebugLogger;
import com.velreren.f.provider.ImageLoader;
import com.velreren.f.provider.TaskExecutor;
import com.velreren.f.provider.ToastHandler;

public class AnimConfig {


    /**
     * Holds the ImageLoader provider, which getChainListener returns.
     */
    private ImageLoader chainListener;

    private DebugLogger resultListener;

    private ToastHandler itemListener;

    private PingbackSender handler;

    private String title;
    private String label;
    private String url;

    private String imageUrl;

    private String summary;
    /**
     * Holds the TaskExecutor provider, which getParams returns.
     */
    private TaskExecutor params;


    public TaskExecutor getParams() {
        return this.params;
    }

    public DebugLogger getResultListener() {
        return this.resultListener;
    }

    public ImageLoader getChainListener() {
        return this.chainListener;
    }

    public PingbackSender getHandler() {
        return this.handler;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLabel() {
        return this.label;
    }

    public ToastHandler getItemListener() {
        return this.itemListener;
    }

    public String getSummary() {
        return this.summary;
    }

    /**
     * Public, so an instance can also be made from a Builder directly; it reads the builder's
     * private fields, which nesting allows, and copies all ten of them.
     */
    public AnimConfig(Builder builder) {
        this.chainListener = builder.chainListener;
        this.resultListener = builder.resultListener;
        this.itemListener = builder.itemListener;
        this.handler = builder.handler;

        this.title = builder.title;
        this.url = builder.url;
        this.imageUrl = builder.imageUrl;
        this.label = builder.label;
        this.params = builder.params;
        this.summary = builder.summary;
    }

    /**
     * Each setter overwrites one field and returns this so calls chain; setters can be called in
     * any order, and the last call for a field wins.
     */
    public static class Builder {
        private ImageLoader chainListener;

        private DebugLogger resultListener;

        private ToastHandler itemListener;
        private String title;
        private String url;
        private String imageUrl;
        private String label;
        private String summary;
        private PingbackSender handler;
        private TaskExecutor params;

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setResultListener(DebugLogger resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Builder setChainListener(ImageLoader chainListener) {
            this.chainListener = chainListener;
            return this;
        }

        public Builder setItemListener(ToastHandler itemListener) {
            this.itemListener = itemListener;
            return this;
        }

        public Builder setHandler(PingbackSender handler) {
            this.handler = handler;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new AnimConfig holding the builder's
         * current values, so one builder can produce several variants.
         */
        public AnimConfig build() {
            return new AnimConfig(this);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setParams(TaskExecutor params) {
            this.params = params;
            return this;
        }
    }
}
