/*
 * Checks that the database singleton, once initialised with the test application, gives a session
 * whose search-item DAO inserts, loads, counts and deletes rows.
 */
package com.iqiyi.snap.common.db;

import com.iqiyi.snap.common.greendao.gen.SearchItemDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void searchKeywordsAreStoredAndReadBack() {
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        SearchItemDao dao = DbManager.getInstance().getSession().getSearchItemDao();

        // The null id lets the DAO assign the key, and insert returns it so the row can be loaded
        // and deleted by that key.
        long id = dao.insert(new SearchItem(null, "cats"));
        dao.insert(new SearchItem(null, "dogs"));

        List<SearchItem> items = dao.loadAll();
        assertEquals(2, items.size());
        assertEquals("cats", dao.load(id).getKeyword());

        // Deleting "cats" by key leaves one row, and that row ("dogs") still has the key the DAO
        // gave it.
        dao.deleteByKey(id);
        assertEquals(1, dao.count());
        assertNotNull(dao.loadAll().get(0).getId());
    }
}
