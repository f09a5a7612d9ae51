/*
 * Main-thread Runnable that turns a failed or cancelled download into one onStop call.
 */
package app.net.download;

/**
 * 该回调是在下载过程中发生 exception 或 failure code 后执行。
 */
class StopDispatch implements Runnable {
   final DownloadCallback callback;

   StopDispatch(DownloadCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      DownloadTask task = callback.task;
      // The listener is called only if the task is still started. The flag is cleared first, so a
      // task already stopped through stop() gets no callback, and repeated failures notify once.
      if (task.started) {
         task.started = false;

         DownloadTask.StateListener l = callback.request.stateListener;
         if (l != null) {
            l.onStop(task);
         }
      }
   }
}
