/*
 * A network interceptor that wraps every response body in a ProgressResponseBody, so reading the
 * body reports progress.
 */
package app.net.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 用于监听 ResponseBody 的流的读取事件。
 *
 */
class ProgressInterceptor implements Interceptor {
   final DownloadClient downloadClient;

   ProgressInterceptor(DownloadClient client) {
      this.downloadClient = client;
   }

   @Override
   public Response intercept(Chain chain) throws IOException {
      Response res = chain.proceed(chain.request());

      // The request tag must be a DownloadTask, because the wrapper casts it. Every request built
      // by enqueue2 carries one.
      return res.newBuilder().body(new ProgressResponseBody(res.body(), res.request().tag())).build();
   }
}
