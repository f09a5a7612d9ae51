/*
 * Runs on the main thread and hands one response's headers to the request's headers listener.
 */
package app.net.download;

import okhttp3.Headers;

/**
 * 在主线程回调 response 中的 headers。
 *
 */
class HeadersDispatch implements Runnable {
   final DownloadCallback callback;
   final Headers headers;

   HeadersDispatch(DownloadCallback callback, Headers headers) {
      this.callback = callback;
      this.headers = headers;
   }

   @Override
   public void run() {
      // The listener is read again when the Runnable runs, so a null check is still needed.
      DownloadTask.HeadersListener l = callback.request.headersListener;
      if (l != null) {
         l.onHeaders(headers);
      }
   }
}
