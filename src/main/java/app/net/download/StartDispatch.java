/*
 * Main-thread Runnable that calls the state listener's onStart after the file has been moved into
 * place.
 */
package app.net.download;

/**
 * 该回调是在下载成功后（file 是完整的）执行。
 */
class StartDispatch implements Runnable {
   final DownloadCallback callback;

   StartDispatch(DownloadCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      DownloadTask.StateListener l = callback.request.stateListener;
      if (l != null) {
         // task.started is left true here.
         l.onStart(callback.task);
      }
   }
}
