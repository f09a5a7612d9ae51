/*
 * Holds one OkHttp client shared by all downloads, with a progress interceptor and a main-looper
 * handler. enqueue2 builds a request tagged with its DownloadTask and resumes from a partial temp
 * file. cancel finds a call again by that tag.
 */
package app.net.download;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.snap.app.SnapApplication;

import java.io.File;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

final class DownloadClient {
   private final OkHttpClient client;
   private static final DownloadClient INSTANCE = new DownloadClient();

   Handler mainHandler;

   private DownloadClient() {
      // Every callback Runnable in this package is posted through this handler so that listeners
      // run on the main thread.
      mainHandler = new Handler(Looper.getMainLooper());
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addNetworkInterceptor(new ProgressInterceptor(this));
      client = builder.build();
   }

   static DownloadClient getInstance() {
      return INSTANCE;
   }

   void enqueue2(final DownloadTask task) {
      final DownloadRequest request = task.request;

      // cache file info
      final File file = new File(SnapApplication.getInstance().getTempDirPath2(), request.getKey());

      // The tag is the task itself. ProgressInterceptor casts it back to DownloadTask, and cancel
      // matches it by identity.
      Request.Builder builder = new Request.Builder().url(request.url).tag(task);

      // break point
      if (file.exists() && file.length() > 0) {
         builder.header("Range", String.format(Locale.ENGLISH, "bytes=%d-", file.length()));
         task.downloadedBytes = file.length();
      }
      client.newCall(builder.build()).enqueue(new DownloadCallback(this, file, task, request));
   }

   void cancel(DownloadTask task) {
      // Running calls are searched first, then queued ones. Only the first call whose tag is this
      // task is cancelled.
      for (Call call : client.dispatcher().runningCalls()) {
         if (task == call.request().tag()) {
            call.cancel();
            return;
         }
      }
      for (Call call : client.dispatcher().queuedCalls()) {
         if (task == call.request().tag()) {
            call.cancel();
            break;
         }
      }
   }
}
