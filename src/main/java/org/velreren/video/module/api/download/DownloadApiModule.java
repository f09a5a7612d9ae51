package org.velreren.video.module.api.download;

/**
 * The download module's interface as other modules ask for it by name.
 */
public interface DownloadApiModule {
}
