/*
 * Maps SearchItem objects to the SEARCH_ITEM table, which has an autoincrement _id and a KEYWORD
 * text column. createTable and dropTable build SQL for DaoMaster. bindValues writes an entity into
 * a statement, the readers rebuild entities from cursor columns, and updateKeyAfterInsert stores
 * the new row id back on the entity.
 */
package com.iqiyi.snap.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.iqiyi.snap.common.db.SearchItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchItemDao extends AbstractDao<SearchItem, Long> {
    public static final String TABLENAME = "SEARCH_ITEM";

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"SEARCH_ITEM\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"KEYWORD\" TEXT);");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"SEARCH_ITEM\"");
        db.execSQL(sb.toString());
    }

    public SearchItemDao(DaoConfig config) {
        super(config);
    }

    public SearchItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected final void bindValues(SQLiteStatement stmt, SearchItem entity) {
        // Clearing first leaves a null id or keyword unbound, so it is written as NULL rather than
        // keeping an earlier value. A null id lets SQLite assign the next key on insert.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    /**
     * Does the same binding for greenDAO's Database wrapper, and indexes 1 and 2 follow the _id
     * and KEYWORD column order.
     */
    protected final void bindValues(DatabaseStatement stmt, SearchItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public SearchItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so offset 3 reads _id from column 3 and
        // KEYWORD from column 4. Null columns become null fields.
        return new SearchItem(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    public void readEntity(Cursor cursor, SearchItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    protected final Long updateKeyAfterInsert(SearchItem entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        // The insert's rowId becomes the entity's id, so a new entity carries its key at once.
        return Long.valueOf(rowId);
    }

    public Long getKey(SearchItem entity) {
        // A null entity gives a null key here, whereas hasKey needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    public boolean hasKey(SearchItem entity) {
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }


    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets used by the readers, and true marks Id as the
         * primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }
}
