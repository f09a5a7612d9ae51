/*
 * Main-thread Runnable that carries one progress sample from ProgressSource to the request's
 * progress listener.
 */
package app.net.download;

/**
 * 进度回调，在 {@link ProgressSource#reportProgress()} 函数中被调用。
 *
 */
class ProgressDispatch implements Runnable {
   final ProgressSource source;
   final long bytesRead;
   final long totalBytes;

   ProgressDispatch(ProgressSource source, long bytesRead, long totalBytes) {
      this.source = source;
      this.bytesRead = bytesRead;
      this.totalBytes = totalBytes;
   }

   @Override
   public void run() {
      // No null check is needed because a ProgressSource is only created when the progress
      // listener is non-null.
      source.body.progressListener.onProgress(source.body.task, bytesRead, totalBytes);
   }
}
