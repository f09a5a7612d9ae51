package com.velreren.net.params;

import android.os.Build;
import android.os.Bundle;

import com.velreren.upload.base.EnvironmentInfo;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\b&\u0018\0 \n2\u00020\u0001:\u0001\nB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\b\b\u0002\u0010\u0007\u001a\u00020\bJ\u0014\u0010\t\u001a\u00020\u0006*\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0002\u00a8\u0006\u000b"},
        d2 = {"Lcom/velreren/qyuploader/net/interceptor/BaseParamInterceptor;", "", "()V", "getPublicParams", "Landroid/os/Bundle;", "appKey", "", "withPrefix", "", "addPrefixAndReplaceUnderscore", "Companion", "qyuploader_release"}
)
public abstract class BaseParamInterceptor {
    public static final Companion Companion = new Companion(null);

    private final String prefixKey(String key, boolean withPrefix) {
        return withPrefix ? "PZ-" + StringsKt.replace(key, "_", "-", false) : key;
    }

    public final Bundle getPublicParams(String appKey, boolean withPrefix) {
        Bundle pubParams = new Bundle();
        pubParams.putString(this.prefixKey("ptid", withPrefix), EnvironmentInfo.getPtid());
        pubParams.putString(this.prefixKey("device_id", withPrefix), EnvironmentInfo.getDeviceId());
        pubParams.putString(this.prefixKey("dfp", withPrefix), EnvironmentInfo.getDfp());
        pubParams.putString(this.prefixKey("agenttype", withPrefix), EnvironmentInfo.getAgentType());
        pubParams.putString(this.prefixKey("source", withPrefix), "");
        pubParams.putString(this.prefixKey("phone_type", withPrefix), "android");
        pubParams.putString(this.prefixKey("commit", withPrefix), "39ca790");
        pubParams.putString(this.prefixKey("brand", withPrefix), Build.BRAND);
        pubParams.putString(this.prefixKey("phone_version", withPrefix), Build.MODEL);
        pubParams.putString(this.prefixKey("app_version", withPrefix), EnvironmentInfo.getAppVersion(appKey));
        pubParams.putString(this.prefixKey("channel", withPrefix), EnvironmentInfo.getChannel());
        pubParams.putString(this.prefixKey("build", withPrefix), "0");
        pubParams.putString(this.prefixKey("ts", withPrefix), String.valueOf(System.currentTimeMillis()));
        pubParams.putString(this.prefixKey("app_key", withPrefix), appKey);
        return pubParams;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
