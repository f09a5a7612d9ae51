/*
 * Process-wide holder for one greenDAO session over the SQLite file "iqiyi.snap.db". init must run
 * before getSession, which returns null until then.
 */
package com.iqiyi.snap.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.iqiyi.snap.common.greendao.gen.DaoMaster;
import com.iqiyi.snap.common.greendao.gen.DaoSession;

public class DbManager {
    private SQLiteDatabase database;
    private DaoSession session;

    private static DbManager instance;
    private DbManager() {

    }
    public static DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * Calling init again opens a new helper and replaces both the database and the session held
     * here.
     */
    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "iqiyi.snap.db");
        database = helper.getWritableDatabase();
        session = new DaoMaster(database).newSession();

    }

    public DaoSession getSession() {
        return session;
    }
}
