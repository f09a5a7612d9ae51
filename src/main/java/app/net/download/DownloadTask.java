/*
 * Public entry point for downloads. The Builder collects the URL, target path and listeners into a
 * DownloadRequest. start and stop run on the main thread and toggle the started flag around
 * DownloadClient.enqueue2 and cancel. downloadedBytes is shared state: the client sets it, the
 * callback resets it, and the progress body reads it.
 */
package app.net.download;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.SystemUtil;

import okhttp3.Headers;

/**
 * 文件下载任务（假定后端提供支持断点续传的下载）
 */
public final class DownloadTask {
   public static Builder builder(String url, String fileName) {
      return new Builder(url, fileName);
   }

   //----------------------------------------------------------------------
   // Properties
   //----------------------------------------------------------------------

   final DownloadRequest request;
   /**
    * Bytes already on disk when the request is built. It is set from the temp file length, reset
    * to 0 on a 200 response, and read as the progress offset.
    */
   long downloadedBytes = 0;
   /**
    * Read and written on the main thread by start, stop and StopDispatch. No onStop is delivered
    * while it is false.
    */
   boolean started = false;

   private DownloadTask(DownloadRequest request) {
      this.request = request;
   }

   //----------------------------------------------------------------------
   // Action
   //----------------------------------------------------------------------

   /**
    * 开始下载
    */
   public DownloadTask start() {
      SystemUtil.checkMainThread();

      // Repeated start calls are ignored while started is true. StartDispatch never clears the
      // flag, so this also covers a task that has already finished.
      if (started) return this; // Already started

      started = true;
      Logger.logInfo("DownloadTask", "start " + request.url);

      try {
         DownloadClient.getInstance().enqueue2(this);
      } catch (Exception e) {
         Logger.logWarningWithThrowableOnly("DownloadTask", e);
         // If enqueueing throws, the flag is rolled back and onStop is called at once on the
         // calling thread, not posted.
         started = false;
         if (request.stateListener != null) {
            request.stateListener.onStop(this);
         }
      }
      return this;
   }

   /**
    * 停止下载
    */
   public DownloadTask stop() {
      SystemUtil.checkMainThread();

      if (!started) return this; // Already stopped

      // The flag is cleared before cancelling. The failure that cancellation produces then reaches
      // StopDispatch with started already false, so stop() itself triggers no onStop.
      started = false;
      Logger.logInfo("DownloadTask", "stop " + request.url);
      DownloadClient.getInstance().cancel(this);
      return this;
   }

   //----------------------------------------------------------------------
   // Interface
   //----------------------------------------------------------------------

   public interface StateListener {
      /**
       * 下载成功回调，文件下载完成并移动到目标位置后执行。
       */
      void onStart(DownloadTask task);

      /**
       * 下载停止回调，在启动失败或下载失败时触发。
       */
      void onStop(DownloadTask task);
   }

   /**
    * Receives the headers of every response, including non-2xx ones.
    */
   public interface HeadersListener {
      /**
       * 下载响应的 headers 回调。
       *
       * @param headers 请求回调的 headers。
       */
      void onHeaders(Headers headers);
   }

   /**
    * bytesRead and totalBytes both include the resume offset, so they count the whole file and not
    * only this response.
    */
   public interface ProgressListener {
      /**
       * 下载进度回调，进度包含文件已下载的字节数（bytesRead）和待下载的字节总数（totalBytes）。
       *
       * @param task       {@link DownloadTask}
       * @param bytesRead  当前已下载的 bytes
       * @param totalBytes 文件总字节数 bytes
       */
      void onProgress(DownloadTask task, long bytesRead, long totalBytes);
   }

   //----------------------------------------------------------------------
   // Builder
   //----------------------------------------------------------------------

   public static class Builder {
      private final DownloadRequest request;

      public Builder(String url, String fileName) {
         request = new DownloadRequest(url, fileName);
      }

      public Builder setStateListener(StateListener listener) {
         request.stateListener = listener;
         return this;
      }

      public Builder setProgressListener(ProgressListener listener) {
         request.progressListener = listener;
         return this;
      }

      public Builder setHeadersListener(HeadersListener listener) {
         request.headersListener = listener;
         return this;
      }

      public DownloadTask build() {
         return new DownloadTask(request);
      }
   }
}
