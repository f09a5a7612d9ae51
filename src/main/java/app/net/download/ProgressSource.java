/*
 * Counts the bytes read from a response body and posts progress to the main thread at most about
 * every 100 ms. Counts are offset by the bytes already downloaded.
 */
package app.net.download;

import android.os.SystemClock;

import com.iqiyi.snap.utils.SystemUtil;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * 从 ResponseBody 到 task 的进度派发
 *
 */
class ProgressSource extends ForwardingSource {
   final ProgressResponseBody body;
   // bytesRead 表示当前读取的字节总数
   private long bytesRead = 0;
   // 定时器标识，当上一次进度回调 lastReportTime 超过 100 ms 再次触发
   private long lastReportTime = 0;

   ProgressSource(ProgressResponseBody body, Source delegate) {
      super(delegate);
      this.body = body;
   }

   private void reportProgress() {
      long read = body.startOffset + bytesRead;
      // For example, a startOffset of 4096 and a contentLength of 6000 give a total of 10096.
      long total = body.startOffset + body.wrapped.contentLength();
      SystemUtil.runOnMainThread(new ProgressDispatch(this, read, total));
   }

   @Override
   public long read(Buffer sink, long byteCount) throws IOException {
      long read = super.read(sink, byteCount);
      // End of stream returns -1, which adds nothing.
      bytesRead += (read != -1) ? read : 0;

      long now = SystemClock.elapsedRealtime();
      // lastReportTime starts at 0, so the first read always reports. A last read that comes
      // within 100 ms of the previous report is not reported.
      if (now - lastReportTime > 100) {
         lastReportTime = now;
         reportProgress();
      }

      return read;
   }
}
