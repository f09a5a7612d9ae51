/*
 * Empty marker interface typed by the download info it executes.
 */
package download.executor;

import org.velreren.video.module.download.exbean.DownloadInfo;

public interface TaskExecutorMarker<B extends DownloadInfo> {
}
