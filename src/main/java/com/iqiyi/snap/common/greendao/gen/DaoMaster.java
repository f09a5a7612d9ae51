/*
 * Entry point of the greenDAO schema, version 1, for one table, SEARCH_ITEM. The constructor
 * registers SearchItemDao so its config lands in daoConfigMap, which each new DaoSession copies.
 * The nested open helpers create the tables on first open, and the dev variant wipes and rebuilds
 * them on upgrade.
 */
package com.iqiyi.snap.common.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SearchItemDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database through DevOpenHelper, so any upgrade of that file discards its
     * stored rows.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The literal 1 here and in OpenHelper equals SCHEMA_VERSION.
        super(db, 1);
        registerDaoClass(SearchItemDao.class);
    }

    public DaoSession newSession() {
        // The default identity scope is Session, so a row read twice within one session yields the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Because ifNotExists is false, this suits only a fresh database, and SQLite reports
            // an error if SEARCH_ITEM already exists.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops and recreates every table, so all stored rows are lost on upgrade.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
