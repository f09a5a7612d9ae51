/*
 * Empty extension of the content provider's ContentCallback, adding no members.
 */
package download.provider;

import org.velreren.basecore.db.QiyiContentProvider;

public interface DownloadContentCallback extends QiyiContentProvider.ContentCallback{
}
