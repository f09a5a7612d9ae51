/*
 * Wraps a response body. It delegates length and type, and inserts a progress-reporting source
 * when the task has a progress listener.
 */
package app.net.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Okhttp3 进度监听的包装类
 *
 */
class ProgressResponseBody extends ResponseBody {
   final ResponseBody wrapped;
   final DownloadTask task;
   final DownloadTask.ProgressListener progressListener;
   /**
    * This offset is taken when the response arrives, before DownloadCallback handles a 200 status.
    * A resumed download reports progress on top of the bytes already on disk.
    */
   final long startOffset;

   private BufferedSource bufferedSource;

   public ProgressResponseBody(ResponseBody responseBody, Object tag) {
      this.wrapped = responseBody;
      this.task = (DownloadTask) tag;
      this.progressListener = this.task.request.progressListener;
      this.startOffset = this.task.downloadedBytes;
   }

   private Source wrapSource(Source source) {
      // source 应用 progressListener，在对 source 进行读取是会触发其回调
      if (progressListener == null) return source;
      return new ProgressSource(this, source);
   }

   @Override
   public long contentLength() {
      return wrapped.contentLength();
   }

   @Override
   public MediaType contentType() {
      return wrapped.contentType();
   }

   @Override
   public BufferedSource source() {
      // The buffered source is built once and cached. Repeated source() calls share one buffer,
      // and no bytes are lost.
      if (bufferedSource == null) {
         // 读取时经过 ProgressSource，以便派发进度
         bufferedSource = Okio.buffer(wrapSource(wrapped.source()));
      }
      return bufferedSource;
   }
}
