/*
 * Process-wide cache of home-feed data: recommended feeds, recommended and header bloggers, a
 * paged blogger list and followed feeds, seeded from SharedPreferences when the single instance is
 * built. The load and action methods log, sometimes report a Request state to StatisticsTracker,
 * and hand a SnapApi call a package-local callback holding this manager; BloggerListCallback and
 * FollowCallback, for example, write results straight into the package-private lists. Local update
 * methods keep the follow, like and comment state of one feed or blogger in step across lists, and
 * the save methods persist a list as JSON under its preference key. Readers get lists rebuilt from
 * clone() of each element instead of the cached lists.
 */
package app.feed.data;

import app.net.api.SnapApi;
import app.passport.PassportService;
import app.statistic.RequestState;
import app.statistic.SendType;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.bean.UiCommentInfo;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.subjects.PublishSubject;

public class FeedDataManager {
    /**
     * Index 0's id seeds lastRecommendFeedId. Each entry's isShown flag decides whether refresh
     * sends its qipuId to removeFromHistory.
     */
    final ArrayList<UiFeedInfo> recommendFeeds = new ArrayList();
    final ArrayList<UiBloggerInfo> recommendBloggers = new ArrayList();
    final ArrayList<UiBloggerInfo> headerBloggers = new ArrayList();
    /**
     * Filled page by page by BloggerListCallback, where page 0 clears the list and later pages
     * append. getBloggersWithFeeds filters it, and follow changes update its flags.
     */
    final ArrayList<UiBloggerInfo> bloggerList = new ArrayList();
    /**
     * Loses all of a user's entries when that user is unfollowed, through both updateFollowState
     * and FollowCallback.
     */
    final ArrayList<UiFeedInfo> followedFeeds = new ArrayList();
    /**
     * Set from the first followed feed at construction and stays 0 when nothing was saved;
     * lastRecommendFeedId works the same way for recommendFeeds.
     */
    long lastFollowedFeedId = 0;
    long lastRecommendFeedId = 0;
    /**
     * Sent to getFeedListByUser by loadFollowedFeeds and fetchFollowedCount; clearFollowed resets
     * it to 0.
     */
    long followedCursor = 0;
    private final int httpOk = 200;
    private final String successCode = "A00000";
    /**
     * Both getPref and saveString open the preference file under this name, so every key below
     * lives in one file.
     */
    private final String prefsName = "FEEDDATA";
    /**
     * The save and read methods spell these keys as literal strings instead of using the fields,
     * so a renamed key must be changed in both places.
     */
    private final String feedKey = "key_recommend_feed";
    private final String bloggerKey = "key_recommend_blogger";
    private final String bloggerHeaderKey = "key_recommend_blogger_header";
    private final String followedFeedKey = "key_recommend_followed_feed";
    boolean feedsReady = true;
    boolean bloggersReady = true;
    ArrayList<UiBloggerInfo> extraBloggers = new ArrayList();
    /**
     * Sent as the page index by loadRecommendBloggers.
     */
    private int bloggerPage = 0;
    private boolean initialized = false;
    /**
     * PublishSubjects deliver only to subscribers present when a value is pushed. They are exposed
     * read-only as Observable, and their package-private access lets other classes in this package
     * push values.
     */
    final PublishSubject<Integer> followedCountSubject = PublishSubject.create();
    final PublishSubject<Integer> likedCountSubject = PublishSubject.create();

    /**
     * data depends on the request: BloggerListCallback passes a Pair of Integer and Boolean,
     * FollowCallback passes the server's Boolean, and observeFeedCount expects an Integer. The
     * callbacks shown pass null whenever success is false.
     */
    public interface ResultCallback {
        void onResult(boolean success, Object data);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the constructor and its
     * preference reads run once, lazily, under the JVM's class-initialisation lock.
     */
    private static class InstanceHolder {
        public static final FeedDataManager instance = new FeedDataManager();
    }

    private void updateBloggerFollow(long uid, boolean follow, ArrayList<UiBloggerInfo> bloggers) {
        for (int i = 0; i < bloggers.size(); i++) {
            UiBloggerInfo blogger = bloggers.get(i);
            // A blogger whose flag already matches is skipped, so repeating the same follow does
            // not count a fan twice.
            if (blogger.uid == uid && blogger.followed != follow) {
                blogger.followed = follow;
                blogger.fansCount = follow ? blogger.fansCount + 1 : blogger.fansCount - 1;
                // Clamp for counts that were already 0: unfollowing with fansCount 0 gives -1,
                // which is reset to 0.
                if (blogger.fansCount < 0) {
                    blogger.fansCount = 0;
                }
            }
        }
    }

    private void updateFeedFollow(long uid, boolean follow, boolean removeUnfollowed, List<UiFeedInfo> list) {
        // Walks backwards so remove(i) only shifts entries that were already visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            UiFeedInfo feed = list.get(i);
            if (feed.user.uid == uid && feed.followed != follow) {
                feed.followed = follow;
                // Removal needs an unfollow, removeUnfollowed set and a feed whose flag was still
                // true, because matching flags are skipped above.
                if (!follow && removeUnfollowed) {
                    list.remove(i);
                }
            }
        }
    }

    /**
     * Static entry point that lets the callback classes log through a given manager's tag.
     */
    static void logDebug(FeedDataManager manager, String message) {
        manager.logDebug(message);
    }

    private void saveString(String key, String value) {
        // Mode 0 opens the file privately. apply() writes in the background, so a read right after
        // a save sees the in-memory value, not necessarily the written file.
        SnapApplication.getInstance().getApplicationContext().getSharedPreferences(this.prefsName, 0).edit().putString(key, value).apply();
    }

    private void updateFeedLiked(long id, boolean liked, ArrayList<UiFeedInfo> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            UiFeedInfo uiFeedInfo = arrayList.get(i);
            // Only a feed whose liked flag differs changes: liking a feed with likedCount 5 gives
            // 6, and liking it again leaves 6.
            if (uiFeedInfo.id == id && uiFeedInfo.liked != liked) {
                uiFeedInfo.liked = liked;
                uiFeedInfo.likedCount = liked ? uiFeedInfo.likedCount + 1 : uiFeedInfo.likedCount - 1;
            }
        }
    }

    /**
     * Runs once through InstanceHolder. It reads preferences through SnapApplication, so the
     * application must exist before the first getInstance call.
     */
    private FeedDataManager() {
        this.recommendFeeds.addAll(readSavedFeeds());
        this.recommendBloggers.addAll(readSavedBloggers());
        this.headerBloggers.addAll(readSavedHeaderBloggers());
        this.followedFeeds.addAll(readFollowedFeeds());
        // The cursors take the id of element 0 of each saved list.
        if (this.followedFeeds.size() > 0) {
            this.lastFollowedFeedId = this.followedFeeds.get(0).id;
        }
        if (this.recommendFeeds.size() > 0) {
            this.lastRecommendFeedId = this.recommendFeeds.get(0).id;
        }
    }

    public static FeedDataManager getInstance() {
        return InstanceHolder.instance;
    }

    void logDebug(String message) {
        Logger.logDebug("FeedDataManager", message);
    }

    final void saveFollowedFeeds() {
        saveString("key_recommend_followed_feed", JsonUtil.toJson(this.followedFeeds));
    }

    final void saveHeaderBloggers() {
        saveString("key_recommend_blogger_header", JsonUtil.toJson(this.headerBloggers));
    }

    final void saveRecommendBloggers() {
        saveString("key_recommend_blogger", JsonUtil.toJson(this.recommendBloggers));
    }

    final void saveRecommendFeeds() {
        saveString("key_recommend_feed", JsonUtil.toJson(this.recommendFeeds));
    }

    public UiFeedInfo findRecommendFeed(long feedId) {
        for (int i = 0; i < this.recommendFeeds.size(); i++) {
            if (this.recommendFeeds.get(i).id == feedId) {
                // Returns a clone of the first feed with this id, or null when none matches.
                return (UiFeedInfo) this.recommendFeeds.get(i).clone();
            }
        }
        return null;
    }

    public String getPref(String key) {
        // A missing key yields "", which the read methods pass to StringUtil.isValid before
        // parsing.
        return SnapApplication.getInstance().getApplicationContext().getSharedPreferences(this.prefsName, 0).getString(key, "");
    }

    /**
     * Persists the now empty followed list and re-saves headerBloggers with its current contents;
     * recommended data is left alone.
     */
    public void clearFollowed() {
        logDebug("clearFollowdData()");
        this.followedCursor = 0;
        this.followedFeeds.clear();
        saveFollowedFeeds();
        saveHeaderBloggers();
    }

    public void loadRecommendBloggers(int count, ResultCallback callback) {
        logDebug("getRecommendBloggerListFromServer()");
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage, "", RequestState.Request);
        // Sends an empty id array, page bloggerPage, the given page size and flag 1, and leaves
        // handling to RecommendBloggerResponseCallback.
        SnapApi.getInstance().getBloggerList(new long[0], this.bloggerPage, count, 1, new RecommendBloggerResponseCallback(this, callback));
    }

    public void sendRecommendFeedback(long feedId, long bloggerUid, int reason, ResultCallback callback) {
        logDebug("recommendFeedback:feedId = " + feedId + ",bloggerUid = " + bloggerUid + ",reson = " + reason);
        SnapApi.getInstance().setFeedState(feedId, bloggerUid, reason, new RecommendFeedbackCallback(this, callback));
    }

    public void sendBloggerFeedback(long uid, ResultCallback callback) {
        logDebug("bloggerFeedback:bloggerUid = " + uid);
        SnapApi.getInstance().checkFollowing(uid, new BloggerFeedbackCallback(this, callback, uid));
    }

    /**
     * Changes memory only and saves nothing. Recommended feeds just get their flag, followed feeds
     * of an unfollowed user are removed, and both blogger lists adjust fansCount.
     */
    public void updateFollowState(long uid, boolean follow) {
        updateFeedFollow(uid, follow, false, this.recommendFeeds);
        updateFeedFollow(uid, follow, true, this.followedFeeds);
        updateBloggerFollow(uid, follow, this.recommendBloggers);
        updateBloggerFollow(uid, follow, this.bloggerList);
    }


    public void setFollow(long uid, boolean isFollow, ResultCallback callback) {
        logDebug("setfollow:uid = " + uid + ",isFollow = " + isFollow);
        // The single uid goes in a one-element array; FollowCallback applies the new state to the
        // lists only after the server reports true.
        long[] idList = new long[1];
        idList[0] = uid;

        SnapApi.getInstance().updateFeedLikes(idList, isFollow, new FollowCallback(this, callback, uid, isFollow));
    }

    public void loadFollowedFeeds(ResultCallback callback) {
        logDebug("getFollowedFeedListFromServer:uid = " + PassportService.getInstance().getUserId());
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage, "", RequestState.Request);
        SnapApi.getInstance().getFeedListByUser(this.followedCursor, new FollowedFeedListCallback(this, callback));
    }

    public void loadRecommendFeeds(ResultCallback callback, boolean refresh) {
        logDebug("getRecommendFeedListFromServer: refresh = " + refresh);
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage, "", RequestState.Request);
        // Only a refresh reports unseen feeds; a plain load goes straight to getFeedList.
        if (refresh) {
            // feeds that were never shown are dropped from the server-side history
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < this.recommendFeeds.size(); i++) {
                // Null entries and entries marked by markFeedShown are skipped. Example: feeds 0
                // shown, 1 unshown with qipuId 7, 2 unshown with qipuId 9 give "7,9".
                if (this.recommendFeeds.get(i) != null && !this.recommendFeeds.get(i).isShown) {
                    // A comma is added only when an id is already in the builder, so a skipped
                    // first feed leaves no leading comma.
                    if (i > 0 && builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(this.recommendFeeds.get(i).video.qipuId);
                }
            }
            logDebug("getRecommendFeedListFromServer:ids =" + builder.toString());
            if (StringUtil.isValid(builder.toString())) {
                // The history removal runs without a callback, its result is ignored, and
                // getFeedList below does not wait for it.
                removeFromHistory(builder.toString(), (ResultCallback) null);
            }
        }
        // RecommendFeedCallback gets the refresh flag along with the caller's callback.
        SnapApi.getInstance().getFeedList(new RecommendFeedCallback(this, refresh, callback));
    }

    public void updateComment(final UiCommentInfo uiCommentInfo) {
        // A null comment is ignored. Otherwise every matching feed in both lists gets its
        // commentCount raised by 1 and this comment attached.
        if (uiCommentInfo != null) {
            int i;
            UiFeedInfo uiFeedInfo;
            for (i = 0; i < this.recommendFeeds.size(); i++) {
                uiFeedInfo = this.recommendFeeds.get(i);
                if (uiFeedInfo.id == uiCommentInfo.feedId) {
                    uiFeedInfo.commentCount++;
                    uiFeedInfo.comment = uiCommentInfo;
                }
            }
            for (i = 0; i < this.followedFeeds.size(); i++) {
                uiFeedInfo = this.followedFeeds.get(i);
                if (uiFeedInfo.id == uiCommentInfo.feedId) {
                    uiFeedInfo.commentCount++;
                    uiFeedInfo.comment = uiCommentInfo;
                }
            }
        }
    }

    public void removeFromHistory(String ids, ResultCallback callback) {
        // Ids rejected by StringUtil.isValid are reported as success at once when a callback is
        // given, with no server call.
        if (!StringUtil.isValid(ids) && callback != null) {
            callback.onResult(true, null);
            return;
        }
        logDebug("removeFromHistory ids=" + ids);
        SnapApi.getInstance().removeFromHistory(ids, new RemoveFromHistoryCallback(this, callback));
    }

    public void loadBloggerList(long[] blogIds, int pageIndex, int pageSize, int extraFlag, ResultCallback callback) {
        logDebug("getBloggerListFromServer:uids = " + JsonUtil.toJsonUnsupported(blogIds));
        // The null check runs after the ids are logged and before the request, so the server
        // always receives an array.
        if (blogIds == null) {
            blogIds = new long[0];
        }
        // pageIndex goes to BloggerListCallback as well, where it decides between replacing and
        // appending bloggerList.
        SnapApi.getInstance().getBloggerList(blogIds, pageIndex, pageSize, extraFlag, new BloggerListCallback(this, pageIndex, callback));
    }

    /**
     * Writes the emptied feed and blogger lists to preferences, so the next construction starts
     * empty as well.
     */
    public void clearRecommend() {
        logDebug("clearRecommendData()");
        this.recommendBloggers.clear();
        this.recommendFeeds.clear();
        saveRecommendFeeds();
        saveRecommendBloggers();
    }

    public void removeFeedsByUser(long uid) {
        // Backward loop so removal keeps the unvisited indices valid. Only recommendFeeds is
        // affected, and nothing is saved.
        for (int i = this.recommendFeeds.size() - 1; i >= 0; i--) {
            if (this.recommendFeeds.get(i).user.uid == uid) {
                this.recommendFeeds.remove(i);
            }
        }
    }

    public void reportBlogger(long uid, ResultCallback callback) {
        logDebug("report:bloggerUid = " + uid);
        SnapApi.getInstance().markFeedRead(uid, new ReportCallback(this, callback));
    }

    public void updateFeedLikedState(long feedId, boolean liked) {
        // Applies the liked state to both feed lists; setLike below updates only recommendFeeds.
        updateFeedLiked(feedId, liked, this.recommendFeeds);
        updateFeedLiked(feedId, liked, this.followedFeeds);
    }

    public void setLike(long feedId, boolean liked, ResultCallback callback) {
        logDebug("setLike:feedId = " + feedId + ",like = " + liked);
        // The local like is applied before the request is sent and does not depend on its outcome.
        updateFeedLiked(feedId, liked, this.recommendFeeds);
        SnapApi.getInstance().checkRelation(feedId, liked, new SetLikeCallback(this, callback));
    }

    public void loadBloggerHeaders(ResultCallback callback) {
        logDebug("getRecommendBloggerHeaderListFromServer()");
        StatisticsTracker.getInstance().reportActionState(SendType.HomePage, "", RequestState.Request);
        SnapApi.getInstance().getBloggerHeaders(new BloggerHeaderResponseCallback(this, callback));
    }

    public ArrayList<UiBloggerInfo> getBloggersWithFeeds() {
        int i = 0;
        ArrayList<UiBloggerInfo> arrayList = new ArrayList();
        while (i < this.bloggerList.size()) {
            // Only bloggers whose feedList is non-empty are returned as clones;
            // RecommendLoadCallback counts them toward its limit of 30.
            if (!this.bloggerList.get(i).feedList.isEmpty()) {
                arrayList.add((UiBloggerInfo) this.bloggerList.get(i).clone());
            }
            i++;
        }
        return arrayList;
    }

    public void markFeedShown(long feedId) {
        for (int i = 0; i < this.recommendFeeds.size(); i++) {
            UiFeedInfo findRecommendFeed = this.recommendFeeds.get(i);
            if (findRecommendFeed != null && findRecommendFeed.id == feedId) {
                // Marked feeds are left out of the id list that the next refresh sends to
                // removeFromHistory.
                findRecommendFeed.isShown = true;
            }
        }
    }

    public void refreshRecommendFeeds(ResultCallback callback) {
        loadRecommendFeeds(callback, true);
    }

    public Single<Integer> fetchFollowedCount() {
        // Single.create runs this lambda on each subscription, so every subscriber triggers its
        // own getFeedListByUser request using the current followedCursor.
        return Single.create((SingleOnSubscribe<Integer>) emitter -> {
            SnapApi.getInstance().getFeedListByUser(followedCursor, new FeedCountCallback(this, emitter));
        });
    }

    public void fetchFeedCount(final ResultCallback callback) {
        SnapApi.getInstance().getUnreadCount(new UnreadMsgCountCallback(this, callback));
    }

    public ArrayList<UiFeedInfo> readFollowedFeeds() {
        ArrayList<UiFeedInfo> arrayList = null;
        try {
            String pref = getPref("key_recommend_followed_feed");
            // Any parse exception, or input that StringUtil.isValid rejects, ends with a new empty
            // list, so the constructor can always call addAll. The other read methods work the
            // same way.
            if (StringUtil.isValid(pref)) {
                arrayList = (ArrayList) JSON.parseObject(pref, new FollowedFeedListToken(this), new Feature[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arrayList == null) {
            return new ArrayList();
        }
        return arrayList;
    }


    public ArrayList<UiFeedInfo> getFollowedFeedsCopy() {
        // The whole followed list is serialised to the log on every call.
        logDebug("getFollowedFeeds:" + JsonUtil.toJsonUnsupported(this.followedFeeds));
        ArrayList<UiFeedInfo> arrayList = new ArrayList();
        for (int i = 0; i < this.followedFeeds.size(); i++) {
            arrayList.add((UiFeedInfo) this.followedFeeds.get(i).clone());
        }
        return arrayList;
    }

    public Observable<Integer> getFollowedCountSubject() {
        return this.followedCountSubject;
    }

    public Observable<Integer> getLikedCountSubject() {
        return this.likedCountSubject;
    }

    public ArrayList<UiBloggerInfo> readSavedBloggers() {
        ArrayList<UiBloggerInfo> arrayList = null;
        try {
            String pref = getPref("key_recommend_blogger");
            if (StringUtil.isValid(pref)) {
                arrayList = (ArrayList) JSON.parseObject(pref, new BloggerInfoListToken(this), new Feature[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arrayList == null) {
            return new ArrayList();
        }
        return arrayList;
    }

    public ArrayList<UiBloggerInfo> readSavedHeaderBloggers() {
        ArrayList<UiBloggerInfo> arrayList = null;
        try {
            String pref = getPref("key_recommend_blogger_header");
            if (StringUtil.isValid(pref)) {
                arrayList = (ArrayList) JSON.parseObject(pref, new HeaderBloggerListToken(this), new Feature[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arrayList == null) {
            return new ArrayList();
        }
        return arrayList;
    }

    public ArrayList<UiBloggerInfo> getHeaderBloggersCopy() {
        ArrayList<UiBloggerInfo> arrayList = new ArrayList();
        for (int i = 0; i < this.headerBloggers.size(); i++) {
            arrayList.add((UiBloggerInfo) this.headerBloggers.get(i).clone());
        }
        return arrayList;
    }

    public ArrayList<UiBloggerInfo> getTopBloggers() {
        ArrayList<UiBloggerInfo> arrayList = new ArrayList();
        // Stops at the first 10 recommended bloggers, or fewer when the list is shorter.
        for (int i = 0; i < this.recommendBloggers.size() && i < 10; i++) {
            arrayList.add((UiBloggerInfo) this.recommendBloggers.get(i).clone());
        }


        return arrayList;
    }

    public ArrayList<UiBloggerInfo> getExtraBloggersCopy() {
        ArrayList<UiBloggerInfo> arrayList = new ArrayList();
        for (int i = 0; i < this.extraBloggers.size(); i++) {
            arrayList.add((UiBloggerInfo) this.extraBloggers.get(i).clone());
        }
        return arrayList;
    }

    public ArrayList<UiFeedInfo> readSavedFeeds() {
        ArrayList<UiFeedInfo> arrayList = null;
        try {
            String pref = getPref("key_recommend_feed");
            if (StringUtil.isValid(pref)) {
                arrayList = (ArrayList) JSON.parseObject(pref, new FeedInfoListToken(this), new Feature[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arrayList == null) {
            return new ArrayList();
        }
        return arrayList;
    }

    public ArrayList<UiFeedInfo> getRecommendFeedsCopy() {
        ArrayList<UiFeedInfo> arrayList = new ArrayList();
        for (int i = 0; i < this.recommendFeeds.size(); i++) {
            arrayList.add((UiFeedInfo) this.recommendFeeds.get(i).clone());
        }
        return arrayList;
    }

    public Single<Integer> observeFeedCount() {
        // A failed fetch emits 0 instead of an error. On success data is cast to Integer, and
        // nothing is emitted once the subscriber has disposed.
        return Single.create((SingleOnSubscribe<Integer>) emitter -> {
            fetchFeedCount((success, data) -> {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(success ? ((Integer) data).intValue() : 0);
                }
            });
        });
    }


}
