package org.velreren.video.module.modules.download;

/**
 * The download service module, registered under "download_service".
 */
public interface DownloadServiceModule {
}
