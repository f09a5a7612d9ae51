package com.iqiyi.snap.common.greendao.gen;

import com.iqiyi.snap.common.db.SearchItem;

import h.a.a.c.d_2;
import h.a.a.c_2;
import h.a.a.d.a_2;

import java.util.Map;

public class DaoSession extends c_2 {
    private final a_2 searchItemDaoConfig;
    private final SearchItemDao searchItemDao;

    public DaoSession(h.a.a.b.a_2 db, d_2 type, Map<Class<? extends h.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);
        // Cloned so that setting the type on this session's config leaves the shared map entry
        // untouched. get() returns null, and this line throws, if SearchItemDao was not registered
        // in DaoMaster.
        this.searchItemDaoConfig = daoConfigMap.get(SearchItemDao.class).clone();
        this.searchItemDaoConfig.a(type);
        this.searchItemDao = new SearchItemDao(this.searchItemDaoConfig, this);
        registerDao(SearchItem.class, this.searchItemDao);
    }

    public void clear() {
        this.searchItemDaoConfig.a();
    }

    public SearchItemDao getSearchItemDao() {
        return this.searchItemDao;
    }
}
