/*
 * Runs an OkHttp chain step up to three times, stopping at the first successful response and
 * pausing longer before each retry.
 */
package app.net.interceptor;

import com.iqiyi.snap.common.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * intercept的辅助类
 */
public class InterceptorUtil {
    public static Response proceedWithRetry(Interceptor.Chain chain, Request request) throws IOException {
        int i = 0;
        Response res = null;
        IOException ex = null;
        while (i < 3 && (res == null || !res.isSuccessful())) {
            if (i > 0) {
                try {
                    // The pause grows with the attempt count: 1 s before the second try and 2 s
                    // before the third.
                    Thread.sleep(i * 1000);
                } catch (Exception ignored) {
                }
                Logger.logWarning("InterceptorUtil", "checkRetry : retry : " + i);
            }
            i++;
            try {
                Response next = chain.proceed(request);
                // The earlier unsuccessful response is closed before being replaced, so its body
                // is released.
                if (res != null) {
                    res.close();
                }
                res = next;
            } catch (IOException e) {
                ex = e;
                Logger.logWarning("InterceptorUtil", "checkRetry : exp : " + i + ", " + ex);
            }
        }

        // An IOException on a later try keeps the earlier response. The last exception is rethrown
        // only when every try threw.
        if (res == null) {
            throw ex != null ? ex : new IOException("");
        }

        return res;
    }
}
