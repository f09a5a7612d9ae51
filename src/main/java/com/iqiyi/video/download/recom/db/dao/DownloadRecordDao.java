package com.iqiyi.video.download.recom.db.dao;

/** The store of download records that each file download task is handed; the tasks keep it, none writes through it. */
public class DownloadRecordDao {
}
