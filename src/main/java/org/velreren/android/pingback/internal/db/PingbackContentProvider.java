/*
 * Exposes two SQLite tables through Android's ContentProvider interface and sends each call to the
 * shared PingbackDbHelper based on the URI path. A static UriMatcher turns the path into a code,
 * and a sparse array turns that code into a table name. Unknown paths give no table, so query and
 * insert return null while update and delete return 0. onCreate must run first, because it obtains
 * and opens the helper that the other methods use.
 */
package org.velreren.android.pingback.internal.db;

import android.support.v4.util.SparseArrayCompat;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class PingbackContentProvider extends ContentProvider {
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final SparseArrayCompat<String> tableNames = new SparseArrayCompat<String>(2);

    static {
        // A table's URI is the authority the provider is given ("*") and the table's name as path.
        uriMatcher.addURI("*", "pingback_storage", 1);
        uriMatcher.addURI("*", "pingback_qos_data", 2);
        tableNames.put(1, "pingback_storage");
        tableNames.put(2, "pingback_qos_data");
    }

    private PingbackDbHelper dbHelper;

    /**
     * An unmatched URI yields UriMatcher.NO_MATCH (-1), which has no entry in tableNames, so this
     * returns null.
     */
    private String getTableName(Uri uri) {
        int code = uriMatcher.match(uri);
        String name = tableNames.get(code);
        return name;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereValues) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            return dbHelper.delete(tableName, where, whereValues);
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            // The helper returns -1 when the database is not open or the insert fails, and that
            // value is appended as the id.
            long row = dbHelper.insert(tableName, values);
            return ContentUris.withAppendedId(uri, row);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        if (getContext() == null) {
            return false;
        }
        dbHelper = PingbackDbHelper.getInstance(getContext());
        // Opens for writing. If opening fails, the helper holds no database, and every later data
        // call returns 0, -1 or null.
        dbHelper.open(false);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            // A null limit means no row limit. The helper runs the query as DISTINCT.
            return dbHelper.query(tableName, projection, selection, selectionArgs, sortOrder, null);
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            return dbHelper.update(tableName, contentValues, s, strings);
        }
        return 0;
    }
}
