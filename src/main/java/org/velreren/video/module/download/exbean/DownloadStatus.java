/*
 * Download states; ordinal() follows declaration order, DEFAULT being 0.
 */
package org.velreren.video.module.download.exbean;

public enum DownloadStatus {
    DEFAULT,
    DOWNLOADING,
    FINISHED,
    WAITING,
    FAILED,
    PAUSING,
    STARTING;
}
