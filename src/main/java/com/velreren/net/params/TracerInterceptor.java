package com.velreren.net.params;

import java.io.IOException;
import java.util.Random;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\0\u0018\0 \u00072\u00020\u0001:\u0001\u0007B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\b"},
        d2 = {"Lcom/velreren/qyuploader/net/interceptor/TracerInterceptor;", "Lokhttp3/Interceptor;", "()V", "intercept", "Lokhttp3/Response;", "chain", "Lokhttp3/Interceptor$Chain;", "Companion", "qyuploader_release"}
)
public final class TracerInterceptor implements Interceptor {
    public static final TracerInterceptor.Companion Companion = new TracerInterceptor.Companion(null);
    private static final Random random = new Random();
    // Computed once and then shared by every request
    private static final Lazy deviceIdLazy = LazyKt.lazy(LifecycleIdProvider.INSTANCE);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request requestNew = chain.request();
        Request.Builder builder = requestNew.newBuilder().method(requestNew.method(), requestNew.body());
        builder.addHeader("r_id", Companion.create(Companion));
        builder.addHeader("de", Companion.getLifecycleId());
        return chain.proceed(builder.build());
    }

    public static final Lazy getDeviceIdLazy() {
        return deviceIdLazy;
    }

    public static final Random getRandom() {
        return random;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public static final String create(Companion companion) {
            return companion.generateId();
        }

        // Random value in the low 32 bits, epoch seconds in the high 32 bits, then a non-zero random suffix
        private final String generateId() {
            long currentTime = System.currentTimeMillis() / 1000L;
            Random localRandom = new Random();
            long randomPart = (long) localRandom.nextInt() & 4294967295L;
            long suffix = localRandom.nextInt();

            for (; suffix == 0L; suffix = localRandom.nextLong()) {
            }

            return "" + (randomPart | (currentTime & 4294967295L) << 32) + suffix;
        }

        public final String getLifecycleId() {
            return (String) TracerInterceptor.getDeviceIdLazy().getValue();
        }
    }
}
