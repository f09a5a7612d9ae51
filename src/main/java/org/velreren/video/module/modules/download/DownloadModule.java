package org.velreren.video.module.modules.download;

import org.velreren.video.module.api.download.DownloadApiModule;

/**
 * The download module, registered under "download".
 */
public interface DownloadModule extends DownloadApiModule {
}
