/*
 * Holds a download's URL, target path and optional listeners, and derives the name of its temp
 * file.
 */
package app.net.download;

import com.iqiyi.snap.utils.FileNames;

/**
 * 区分文件的最小粒度，每一个 URL 的任意写都唯一。
 */
public class DownloadRequest {
   DownloadTask.StateListener stateListener;
   DownloadTask.ProgressListener progressListener;
   DownloadTask.HeadersListener headersListener;

   final String url;
   final String fileName;

   private String cachedKey;

   DownloadRequest(String url, String fileName) {
      this.url = url;
      this.fileName = fileName;
   }

   /**
    * The key is computed once from url + fileName and then reused. The same URL and target
    * therefore map to the same temp file, which lets a later task resume it.
    */
   String getKey() {
      if (cachedKey == null) {
         cachedKey = FileNames.toFileName(url + fileName);
      }
      return cachedKey;
   }
}
