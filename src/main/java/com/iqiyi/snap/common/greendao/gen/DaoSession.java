/*
 * Holds one SearchItemDao per session and clones the shared config, so each session gets its own
 * identity scope; clear() empties that scope's cached entities.
 */
package com.iqiyi.snap.common.greendao.gen;

import com.iqiyi.snap.common.db.SearchItem;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig searchItemDaoConfig;
    private final SearchItemDao searchItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map from DaoMaster holds this config because its constructor registers
        // SearchItemDao. Cloning keeps the identity scope from being shared across sessions.
        this.searchItemDaoConfig = daoConfigMap.get(SearchItemDao.class).clone();
        this.searchItemDaoConfig.initIdentityScope(type);
        this.searchItemDao = new SearchItemDao(this.searchItemDaoConfig, this);
        registerDao(SearchItem.class, this.searchItemDao);
    }

    public void clear() {
        this.searchItemDaoConfig.clearIdentityScope();
    }

    public SearchItemDao getSearchItemDao() {
        return this.searchItemDao;
    }
}
