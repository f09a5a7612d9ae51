package com.velreren.upload.publish.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * publish_progress.db: one row per sliced upload, keyed by fileKey, holding the index of the last
 * slice the server took, so an interrupted upload resumes after it.
 */
public class PublishDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "publish_progress.db";
    private static final int DB_VERSION = 1;

    public PublishDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // fileKey is the primary key, so saving a key again replaces its row.
        db.execSQL("CREATE TABLE IF NOT EXISTS publish_progress (" +
                "fileKey TEXT PRIMARY KEY," +
                "uploadId TEXT," +
                "md5 TEXT," +
                "progressIndex INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS publish_progress");
        onCreate(db);
    }
}
