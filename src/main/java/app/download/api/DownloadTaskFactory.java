/*
 * Builds a task executor for one URL, typed to the same DownloadInfo subtype.
 */
package app.download.api;

import download.executor.BaseTaskExecutor;

import org.velreren.video.module.download.exbean.DownloadInfo;

public interface DownloadTaskFactory<B extends DownloadInfo> {

    BaseTaskExecutor<B> createTask(String url);
}
