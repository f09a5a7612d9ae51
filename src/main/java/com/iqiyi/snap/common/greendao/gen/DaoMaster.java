package com.iqiyi.snap.common.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import h.a.a.b.a_2;
import h.a.a.b.f_2;
import h.a.a.b_2;
import h.a.a.c.d_2;

public class DaoMaster extends b_2 {
    /**
     * Must stay equal to the literal 1 passed to the base class and helpers below. Raising only
     * one of them leaves the versions out of step.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Every DAO table must be listed here and in dropAllTables, or an upgrade will not recreate
     * it.
     */
    public static void createAllTables(a_2 db, boolean ifNotExists) {
        SearchItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(a_2 db, boolean ifExists) {
        SearchItemDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        a_2 writableDb = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    public DaoMaster(a_2 db) {
        super(db, 1);
        // Each DAO registered here gets a config entry that DaoSession later clones.
        registerDaoClass(SearchItemDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }

    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends h.a.a.b.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        public void onCreate(a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // With false, creation fails if SEARCH_ITEM already exists.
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

        public void onUpgrade(a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Any version change deletes all stored search items. No rows are migrated.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
