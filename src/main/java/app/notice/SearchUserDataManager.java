/*
 * Acts as the single shared entry point for the search screens. It wraps the network calls for
 * user search, hot recommendations and follow changes, and each result goes through a matching
 * Retrofit callback class to a UserCallback. It also keeps search history in a local greenDAO
 * table of unique keywords. saveHistory caps that table at ten rows, and loadHistory reads it
 * newest first.
 */
package app.notice;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.db.DbManager;
import com.iqiyi.snap.common.db.SearchItem;
import com.iqiyi.snap.common.greendao.gen.SearchItemDao;
import com.iqiyi.snap.ui.search.bean.SearchUserItem;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;

import app.net.api.SnapApi;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 搜索用户、关注以及搜索历史的数据管理
 */
public class SearchUserDataManager {
    /**
     * All network calls share this result shape: data is a list of SearchUserItem for searches, a
     * list of keyword strings for recommendations and a Boolean for follow, so callers must cast
     * it.
     */
    public interface UserCallback {
        public void onUserResult(boolean success, Object data, boolean hasMore, String nextPageParam);
    }

    public interface HistoryCallback {
        public void onHistoryLoaded(List<String> historyList);
    }

    /**
     * Log tag read by the callback classes in this package.
     */
    String tag = "SearchUserDataManager";
    private final String successCode = "A00000";

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, so all callers share one instance.
     */
    private static class InstanceHolder {
        public static final SearchUserDataManager instance = new SearchUserDataManager();
    }

    public static SearchUserDataManager getInstance() {
        return InstanceHolder.instance;
    }

    public SearchUserDataManager() {
    }

    /**
     * Wraps the user bean without copying it, so a change to the item's userInfo changes the
     * response bean too; null input gives null.
     */
    public SearchUserItem toSearchItem(UserInfoBean.UserInfoDataBean userInfoDataBean) {
        if (userInfoDataBean == null) {
            return null;
        } else {
            SearchUserItem searchUserItem = new SearchUserItem();
            searchUserItem.userInfo = userInfoDataBean;
            return searchUserItem;
        }
    }

    /**
     * 更新某个用户的关注数量
     *
     * @param uid      long uid
     * @param isFollow boolean 是否已关注
     * @param itemList 用户信息列表
     */
    public ArrayList<SearchUserItem> updateFollowState(long uid, boolean isFollow, ArrayList<SearchUserItem> itemList) {
        // Returns a new list holding the same item objects in the same order, and matching items
        // are changed in place, so itemList sees the change as well. The count moves only when the
        // follow state actually flips and never drops below zero. For example, unfollowing at 0
        // gives -1, which is clamped to 0, and following twice from 5 gives 6.
        ArrayList<SearchUserItem> updateList = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            SearchUserItem temp = itemList.get(i);
            UserInfoBean.UserInfoDataBean userInfo = temp.userInfo;
            if (userInfo.uid == uid) {
                if (userInfo.isFollow != isFollow) {
                    userInfo.isFollow = isFollow;
                    userInfo.followedCount = isFollow ? userInfo.followedCount + 1 : userInfo.followedCount - 1;

                    if (temp.userInfo.followedCount < 0) {
                        temp.userInfo.followedCount = 0;
                    }
                }
            }
            updateList.add(temp);
        }
        return updateList;
    }

    public void clearHistory() {
        // Removes every history row in one call.
        DbManager.getInstance().getSession().getSearchItemDao().deleteAll();
    }

    public void loadHistory(int limit, HistoryCallback callback) {
        List<String> historyList = new ArrayList<>();

        QueryBuilder<SearchItem> queryBuilder = DbManager.getInstance().getSession().getSearchItemDao().queryBuilder();
        // Sorting by descending id treats larger ids as newer, the same order saveHistory relies
        // on when it drops the smallest id.
        queryBuilder.orderDesc(SearchItemDao.Properties.Id);
        queryBuilder.limit(limit);

        for (SearchItem item : queryBuilder.list()) {
            historyList.add(item.getKeyword());
        }

        // The query runs on the calling thread and the callback is invoked before this method
        // returns; with no callback, the rows are read and then dropped.
        if (callback != null) {
            historyList = historyList.subList(0, Math.min(limit, historyList.size()));
            callback.onHistoryLoaded(historyList);
        }
    }

    /**
     * 用户关注
     *
     * @param uid      long
     * @param isFollow 是否关注
     * @param callback UserCallback
     */
    public void setFollow(long uid, boolean isFollow, UserCallback callback) {
        Logger.logDebug(tag, "setfollow:uid = " + uid + ",isFollow = " + isFollow);
        // The request takes an array of ids, so the single uid is wrapped in one.
        long[] uids = {uid};
        SnapApi.getInstance().updateFeedLikes(uids, isFollow, new FollowCallback(this, callback));
    }

    public void loadRecommendUsers(UserCallback callback) {
        SnapApi.getInstance().getHotTags(new RecSearchUserCallback(this, callback));
    }

    public void saveHistory(String keyword) {
        // Null and empty keywords are ignored; trimming happens after this check, so a keyword of
        // only spaces is stored as an empty string.
        if (keyword != null && !keyword.isEmpty()) {
            keyword = keyword.trim();
            AbstractDao searchItemDao = DbManager.getInstance().getSession().getSearchItemDao();
            QueryBuilder<SearchItem> queryBuilder = searchItemDao.queryBuilder();
            queryBuilder.where(SearchItemDao.Properties.Keyword.eq(keyword), new WhereCondition[0]);
            SearchItem existItem = queryBuilder.build().unique();

            // Deleting the row with the same keyword before inserting moves that keyword to the
            // newest position instead of keeping a duplicate. For example, with history a, b, c,
            // saving a again gives b, c, a, with a newest.
            if (existItem != null) {
                searchItemDao.delete(existItem);
            }

            SearchItem newItem = new SearchItem();
            newItem.setKeyword(keyword);
            searchItemDao.insert(newItem);

            // Only the row with the smallest id is removed per save. For example, with ten rows
            // stored, an eleventh new keyword makes eleven, the oldest is deleted and ten remain.
            if (searchItemDao.count() > 10) {

                QueryBuilder<SearchItem> selectLast = searchItemDao.queryBuilder();
                selectLast.orderAsc(SearchItemDao.Properties.Id);
                selectLast.limit(1);
                List<SearchItem> last = selectLast.list();
                if (last != null && last.size() > 0) {
                    searchItemDao.delete(last.get(0));
                }
            }
        }
    }

    /**
     * 搜索用户
     *
     * @param keyword       String
     * @param nextPageParam String
     * @param callback      UserCallback
     */
    public void searchUsers(String keyword, String nextPageParam, UserCallback callback) {
        // Callers pass an empty string for the first page and the token from the previous result
        // for later pages.
        SnapApi.getInstance().searchUsers(keyword, nextPageParam, new SearchUserCallback(this, callback));
    }
}
