/*
 * Single shared store that keeps PublishProgress records as rows of the SQLite table
 * publish_progress, through one static database handle. init must run first: before it, db is
 * null, so save and delete throw NullPointerException, while the two find methods catch that
 * exception and return empty results. save writes a record as a row, findByFileKey returns the
 * first row for a key or null, findByMd5 returns every row with a given hash, and delete removes
 * rows by key. The table's columns and constraints come from PublishDbHelper.
 */
package com.velreren.upload.publish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velreren.upload.publish.model.PublishDbHelper;
import com.velreren.upload.publish.model.PublishProgress;

import java.util.ArrayList;
import java.util.List;

public final class PublishProgressStore {

    private static PublishDbHelper dbHelper;
    private static SQLiteDatabase db;

    public static final PublishProgressStore instance = new PublishProgressStore();

    private PublishProgressStore() {
    }

    public final void init(Context context) {
        // The database is opened once; later calls, even with a different Context, leave the first
        // helper and handle in place.
        if (dbHelper == null || db == null) {
            dbHelper = new PublishDbHelper(context);
            db = dbHelper.getWritableDatabase();
        }
    }

    public final void save(PublishProgress publishProgress) {
        // Column names must match those the find methods read back.
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileKey", publishProgress.getFileKey());
        contentValues.put("uploadId", publishProgress.getUploadId());
        contentValues.put("md5", publishProgress.getMd5());
        contentValues.put("progressIndex", publishProgress.getProgressIndex());

        // CONFLICT_REPLACE removes an existing row that clashes with a unique or primary-key
        // constraint before inserting, so a repeated save replaces that row instead of failing,
        // provided the table declares such a constraint.
        db.insertWithOnConflict("publish_progress", null,
                contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void delete(final String key) {
        String selection = "fileKey = ?";
        String[] selectionArgs = new String[]{key};
        // The key is bound as an argument, not spliced into the SQL text, and every row with that
        // fileKey is removed; an unknown key deletes nothing.
        db.delete("publish_progress", selection, selectionArgs);
    }

    public final PublishProgress findByFileKey(final String key) {
        String[] projection = {
                "fileKey",
                "uploadId",
                "md5",
                "progressIndex"
        };

        String selection = "fileKey = ?";
        String[] selectionArgs = {key};
        String sortOrder = "fileKey DESC";

        PublishProgress publishProgress = null;

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "publish_progress",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            );
            // A null cursor gives the same result as no matching row.
            if (cursor == null) {
                return null;
            }

            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                String itemFileKey = cursor.getString(cursor.getColumnIndexOrThrow("fileKey"));
                String itemUploadId = cursor.getString(cursor.getColumnIndexOrThrow("uploadId"));
                String itemMd5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
                // catch below logs it and the method returns null.
                int itemProgressIndex = cursor.getInt(cursor.getColumnIndexOrThrow("progressIndex"));
                publishProgress = new PublishProgress(itemFileKey, itemUploadId, itemMd5, itemProgressIndex);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, including a NullPointerException from a db that
            // init never opened, so callers get null rather than an exception.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the success and the failure path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return publishProgress;
    }

    public final List<PublishProgress> findByMd5(final String md5) {
        String[] projection = {
                "fileKey",
                "uploadId",
                "md5",
                "progressIndex"
        };

        String selection = "md5 = ?";
        String[] selectionArgs = {md5};
        String sortOrder = "md5 DESC";

        List<PublishProgress> publishProgressList = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "publish_progress",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            );
            // A null cursor yields null, while a failure below yields the list read so far, so
            // callers must handle null as well as an empty list.
            if (cursor == null) {
                return null;
            }

            // Every matching row is collected, not only the first.
            while (cursor.moveToNext()) {
                String itemFileKey = cursor.getString(cursor.getColumnIndexOrThrow("fileKey"));
                String itemUploadId = cursor.getString(cursor.getColumnIndexOrThrow("uploadId"));
                String itemMd5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
                int itemProgressIndex = cursor.getInt(cursor.getColumnIndexOrThrow("progressIndex"));
                publishProgressList.add(new PublishProgress(itemFileKey, itemUploadId, itemMd5, itemProgressIndex));
            }
        } catch (Exception e) {
            // Rows read before the failure stay in the returned list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return publishProgressList;
    }
}
