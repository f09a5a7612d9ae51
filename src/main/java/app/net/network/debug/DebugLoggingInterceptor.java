package app.net.network.debug;

import app.net.NetLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug builds: logs each request line and headers, and the answer's status and time.
 */
public class DebugLoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetLog.d("--> %s %s %s\n%s", request.method(), request.url(), chain.connection() != null ? chain.connection().protocol() : "", request.headers());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        NetLog.d("<-- %d %s (%dms)\n%s", response.code(), response.request().url(), (System.nanoTime() - start) / 1000000, response.headers());
        return response;
    }
}
