/*
 * Calls back into the fragment's onMediaFilesUpdate, which copies the filtered scan result into
 * the displayed list.
 */
package app.template.clips.ui;

final class MediaUpdateRunnable implements Runnable {
    final MediaQueryCallback callback;

    @Override
    public final void run() {
      TemplateLocalMediaFragment.access$onMediaFilesUpdate(this.callback.fragment);
    }

    MediaUpdateRunnable(MediaQueryCallback callback) {
      this.callback = callback;
   }
}
