/*
 * Process-wide singleton that holds one AnimConfig and hands out the host-supplied services from
 * it: executor, logger, image loader, pingback sender and toast handler. Until setProvider runs,
 * every getter returns null except getTaskExecutor, which falls back to the default executor.
 * setProvider also copies several of the provider's strings into static WeiboConstants fields.
 */
package com.velreren.f.provider;

import android.text.TextUtils;

import com.velreren.share.core.AnimConfig;
import com.velreren.share.core.config.WeiboConstants;
import com.velreren.f.pingback.PingbackSender;
import com.velreren.f.provider.impl.DefaultTaskExecutor;

public class ShareConfig {

    private AnimConfig provider;

    private static final ShareConfig INSTANCE = new ShareConfig();

    private ShareConfig() {
    }

    public static ShareConfig getInstance() {
        return INSTANCE;
    }


    public TaskExecutor getTaskExecutor() {
        // Each call without a provider-supplied executor builds a new DefaultTaskExecutor, but
        // they all share one static single-thread pool, so such tasks run one after another.
        return provider != null && provider.getParams() != null ?
                provider.getParams() : new DefaultTaskExecutor();
    }

    public void setProvider(AnimConfig provider) {
        this.provider = provider;
        WeiboConstants.accessToken = provider.getTitle();
        // the QQ app id (its answers come back under the scheme "tencent" + id), which ShareQQActivity reads
        WeiboConstants.qqAppId = provider.getTitle();
        WeiboConstants.userId = provider.getSummary();
        // the WeChat app id, which WeChatShare registers under APP_ID
        WeiboConstants.APP_ID = provider.getSummary();
        WeiboConstants.appKey = provider.getUrl();
        // The redirect URL and scope are only overwritten when non-empty, so earlier values
        // survive an empty image URL or label.
        if (!TextUtils.isEmpty(provider.getImageUrl())) {
           WeiboConstants.redirectUrl = provider.getImageUrl();
        }
        if (!TextUtils.isEmpty(provider.getLabel())) {
            WeiboConstants.scope = provider.getLabel();
        }
    }

    public DebugLogger getDebugLogger() {
        return provider != null ? provider.getResultListener(): null;
    }

    public ImageLoader getImageLoader() {
        return provider != null ? provider.getChainListener() : null;
    }

    public PingbackSender getPingbackSender() {
        return provider != null ? provider.getHandler() : null;
    }

    public ToastHandler getToastHandler() {
        return provider != null ? provider.getItemListener() : null;
    }

}
