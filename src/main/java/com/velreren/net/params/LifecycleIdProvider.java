/*
 * Builds an identifier by hashing the device id, the salt and a random long from
 * TracerInterceptor's shared Random. TracerInterceptor wraps it in a lazy, so one value serves all
 * requests.
 */
package com.velreren.net.params;

import com.velreren.upload.base.EnvironmentInfo;
import com.velreren.logging.Hashing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LifecycleIdProvider extends Lambda<String> implements Function0<String> {
    public static final LifecycleIdProvider INSTANCE;

    @Override
    public final String invoke() {
        return Hashing.md5Hex(EnvironmentInfo.getDeviceId() + EnvironmentInfo.getSalt() + TracerInterceptor.getRandom().nextLong());
    }

    LifecycleIdProvider() {
        super(0);
    }

    static {
        INSTANCE = new LifecycleIdProvider();
    }
}
