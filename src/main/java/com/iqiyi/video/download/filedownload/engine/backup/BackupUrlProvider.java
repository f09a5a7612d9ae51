package com.iqiyi.video.download.filedownload.engine.backup;

import android.content.Context;

import org.velreren.basecore.sharedpref.SpUtils;

/** The backup address of a download, kept by download id in the "download_backup_url" preferences. */
public class BackupUrlProvider {
    private static final BackupUrlProvider INSTANCE = new BackupUrlProvider();

    public static BackupUrlProvider getInstance() {
        return INSTANCE;
    }

    public String getBackupUrl(Context context, String id) {
        return SpUtils.getString(context, id, "", "download_backup_url");
    }
}
