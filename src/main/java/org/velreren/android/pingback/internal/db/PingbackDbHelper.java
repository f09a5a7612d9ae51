/*
 * Owns the single SQLite database behind the pingback provider. It creates, upgrades and
 * downgrades the two tables, and wraps insert, update, delete and query so that database errors
 * are logged rather than thrown. getInstance hands out one shared helper. open must be called
 * before the data methods, which return 0, -1 or null while no open database is held. Schema
 * statements go through execSql, which rethrows SQL errors only when debug logging is enabled.
 */
package org.velreren.android.pingback.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import org.velreren.android.pingback.log.PingbackLog;

class PingbackDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pingback.db";
    /**
     * When the stored version is lower than this, the framework calls onUpgrade with the stored
     * value as oldVersion. When it is higher, the framework calls onDowngrade.
     */
    private static final int DB_VERSION = 3;
    private static final String TAG = "PingbackManager.SQLiteHelper";

    /**
     * Shared by every caller of getInstance. Only the Context passed on the first call is used to
     * build it.
     */
    private static volatile PingbackDbHelper instance = null;

    /**
     * Set by open. It stays null until open runs, or becomes null if opening failed, and isOpen
     * treats both cases as closed.
     */
    private SQLiteDatabase database;

    /**
     * Creates the helper on the first call. Later calls return the same instance whatever Context
     * they pass.
     */
    public static synchronized PingbackDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PingbackDbHelper.class) {
                if (instance == null) {
                    instance = new PingbackDbHelper(context);
                }
            }
        }
        return instance;
    }

    private PingbackDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * IF NOT EXISTS lets this run without error when either table already exists. The UNIQUE
     * constraint on uuid is what the CONFLICT_REPLACE in insert acts on.
     */
    private void createTables(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS pingback_storage (" +
                "_id INTEGER PRIMARY KEY," +
                "uuid TEXT UNIQUE NOT NULL," +
                "state INTEGER," +
                "type INTEGER," +
                "target_timestamp INTEGER," +
                "object BLOB" +
                ")";
        execSql(db, sql);

        sql = "CREATE TABLE IF NOT EXISTS pingback_qos_data (" +
                "_id INTEGER PRIMARY KEY," +
                "start_time INTEGER," +
                "end_time INTEGER," +
                "content_json TEXT" +
                ")";
        execSql(db, sql);
    }

    private void dropTable(SQLiteDatabase db, String tableName) {
        execSql(db, "DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Returns true on success. On SQLException it rethrows when debug is enabled, and otherwise
     * logs the error and returns false.
     */
    private boolean execSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            if (PingbackLog.isDebugEnabled()) {
                throw e;
            }
            PingbackLog.error(TAG, e);
        }
        return false;
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        if (!isOpen()) {
            return 0;
        }

        int effects = 0;
        // A null table, or null or empty values, skips the update and reports 0 affected rows.
        if (table != null && values != null && values.size() > 0) {
            try {
                effects = database.update(table, values, where, whereArgs);
            } catch (IllegalStateException | SQLException e) {
                PingbackLog.error(TAG, e);
            }
        }
        return effects;
    }

    public int delete(String table, String where, String[] whereArgs) {
        if (!isOpen()) {
            return 0;
        }

        int effects = 0;
        if (table != null) {
            try {
                // A null where clause deletes every row in the table.
                effects = database.delete(table, where, whereArgs);
            } catch (IllegalStateException | SQLException e) {
                PingbackLog.error(TAG, e);
            }
        }
        return effects;
    }

    public long insert(String table, ContentValues values) {
        if (!isOpen()) {
            return -1;
        }

        long rowId = -1L;
        try {
            // With CONFLICT_REPLACE, a row that would break a constraint (for example a repeated
            // uuid) replaces the existing row. The result is the new row id, or -1 on failure.
            rowId = database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (IllegalStateException | SQLException e) {
            PingbackLog.error(TAG, e);
        }
        return rowId;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        if (!isOpen()) {
            return null;
        }

        Cursor cursor = null;
        try {
            // The leading true makes the query DISTINCT, with no GROUP BY or HAVING. Whoever
            // receives the cursor must close it.
            cursor = database.query(true, table, columns, selection, selectionArgs, null, null, orderBy, limit);
        } catch (IllegalStateException | SQLException e) {
            PingbackLog.error(TAG, e);
        }
        return cursor;
    }

    public void open(boolean readOnly) {
        try {
            // Getting the database is what triggers onCreate, onUpgrade or onDowngrade when the
            // stored version differs from DB_VERSION.
            database = readOnly ? getReadableDatabase() : getWritableDatabase();
        } catch (SQLiteException e) {
            PingbackLog.error(TAG, e);
            database = null;
        }
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    @Override
    public void close() {
        if (!isOpen()) {
            return;
        }
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade discards all stored rows: both tables are dropped and then recreated with
        // the current schema.
        dropTable(db, "pingback_storage");
        dropTable(db, "pingback_qos_data");
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are cumulative. A version 1 database runs both blocks, while a version 2
        // database runs only the second. The second block drops and recreates pingback_storage, so
        // its rows are lost, and pingback_qos_data is left as it is.
        if (oldVersion <= 1) {
            String sql = "CREATE TABLE IF NOT EXISTS pingback_storage (" +
                    "_id INTEGER PRIMARY KEY," +
                    "uuid TEXT UNIQUE NOT NULL," +
                    "state INTEGER," +
                    "type INTEGER," +
                    "target_timestamp INTEGER," +
                    "object BLOB" +
                    ")";
            execSql(db, sql);
        }

        if (oldVersion <= 2) {
            dropTable(db, "pingback_storage");
            String sql = "CREATE TABLE IF NOT EXISTS pingback_storage (" +
                    "_id INTEGER PRIMARY KEY," +
                    "uuid TEXT UNIQUE NOT NULL," +
                    "state INTEGER," +
                    "type INTEGER," +
                    "target_timestamp INTEGER," +
                    "object BLOB" +
                    ")";
            execSql(db, sql);
        }
    }
}
