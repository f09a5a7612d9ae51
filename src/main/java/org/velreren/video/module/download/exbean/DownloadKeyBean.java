/*
 * Serializable holder for one download key string, null until assigned.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class DownloadKeyBean implements Serializable {
    public String downloadkey;
}
