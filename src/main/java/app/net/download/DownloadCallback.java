/*
 * Completes one download call from the network thread. Every response has its headers posted to
 * the main thread first. A 200 or 206 body is appended to the temp file, which is then moved to
 * the request's target path. The listener is told of success or failure through Runnables posted
 * on the client's main-thread handler. A network failure takes the same failure path.
 */
package app.net.download;

import com.iqiyi.snap.common.Logger;
import im.util.IoUtils;
import com.iqiyi.snap.utils.FileUtil2;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Job 结束回调
 *
 */
class DownloadCallback implements Callback {
   final DownloadClient client;
   final File file;
   final DownloadTask task;
   final DownloadRequest request;

   DownloadCallback(DownloadClient client, File file, DownloadTask task, DownloadRequest request) {
      this.client = client;
      this.file = file;
      this.task = task;
      this.request = request;
   }

   /**
    * Nothing is posted when no state listener is set, so StopDispatch never runs and cannot clear
    * task.started.
    */
   private void dispatchFailure() {
      if (request.stateListener == null) return;
      client.mainHandler.post(new StopDispatch(this));
   }

   private void dispatchHeaders(Response res) {
      if (request.headersListener == null) return;
      final Headers headers = res.headers();
      client.mainHandler.post(new HeadersDispatch(this, headers));
   }

   private void dispatchSuccess() {
      if (request.stateListener == null) return;
      client.mainHandler.post(new StartDispatch(this));
   }

   @Override
   public void onFailure(Call call, IOException e) {
      Logger.logError("OkHttpDownloader", "onFailure " + e);
      dispatchFailure();
   }

   @Override
   public void onResponse(Call call, Response res) {
      Logger.logInfo("OkHttpDownloader", "onResponse " + res.code());
      // Headers are dispatched before the status check, so the headers listener also sees rejected
      // responses such as 404.
      dispatchHeaders(res);

      // Only 200 (full body) and 206 (the partial range asked for in enqueue2) are accepted. The
      // response is closed here because its body is never read.
      if (res.code() != 200 && res.code() != 206) {
         res.close();
         dispatchFailure();
         return;
      }

      // A full response restarts the download from scratch.
      if (res.code() == 200) {
         FileUtil2.deleteFile(file);
         task.downloadedBytes = 0L;
      }

      BufferedSink sink = null;
      try {
         Logger.logInfo("OkHttpDownloader", "start download " + request.getKey());
         // The sink appends, so a 206 body continues after the bytes already in the temp file. For
         // example, 4096 existing bytes plus a 6000-byte body make 10096.
         sink = Okio.buffer(Okio.appendingSink(file));
         res.body().source().readAll(sink);
         Logger.logInfo("OkHttpDownloader", "finish download " + request.getKey());
         final File dst = new File(request.fileName);
         // 写完后，file 移动到目标位置，保证文件的完整性，业务层不需要考虑文件未下载完成的问题。
         if (FileUtil2.moveFile(file, dst)) {
            dispatchSuccess();
         } else {
            dispatchFailure();
         }
      } catch (Exception e) {
         e.printStackTrace();
         dispatchFailure();
      } finally {
         // The sink is closed after the move attempt, whether or not an exception was thrown.
         IoUtils.closeQuietly(sink);
      }
   }
}
