/*
 * Receives the media scan result for the local media page and keeps the items that pass the
 * fragment's filter. It then hands off to refresh the grid.
 */
package app.template.clips.ui;

import java.util.Iterator;
import java.util.List;

import app.media.scan.MediaItem;
import app.media.scan.MediaScanner;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.ThreadUtils;

public final class MediaQueryCallback implements MediaScanner.ScanCallback {
    final TemplateLocalMediaFragment fragment;

    /**
     * A failed scan is only logged, and the list and grid keep their previous content.
     */
    @Override
    public void onError(String msg) {
      Logger.logError(TemplateLocalMediaFragment.access$getLogTag$p(this.fragment), " : " + "queryAllMediaFiles failed. " + msg);
   }

   @Override
   public void onResult(List<MediaItem> mediaFiles) {
      // The full list is cleared first, so a rescan replaces the list and does not append. When
      // the fragment wants images, GIFs are dropped: a scan of 3 images with one GIF keeps 2,
      // while a video scan keeps all.
      TemplateLocalMediaFragment.access$getMediaFileList$p(this.fragment).clear();
      Iterator iterator = mediaFiles.iterator();

      while(iterator.hasNext()) {
         MediaItem mediaFile = (MediaItem)iterator.next();
         if(!TemplateLocalMediaFragment.access$isMediaFileFiltered(this.fragment, mediaFile)) {
            TemplateLocalMediaFragment.access$getMediaFileList$p(this.fragment).add(mediaFile);
         }
      }

      // The update runs through ThreadUtils, and the fragment then posts the actual adapter
      // refresh to the UI thread.
      ThreadUtils.execute(new MediaUpdateRunnable(this));
   }

   MediaQueryCallback(TemplateLocalMediaFragment fragment) {
      this.fragment = fragment;
   }
}
