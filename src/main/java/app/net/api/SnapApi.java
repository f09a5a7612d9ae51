/*
 * Static and instance entry points to the app's HTTP services. Most instance methods build a
 * Retrofit Call on ApiClient.getSnapService() and pass it, with the caller's Callback, to
 * ApiClient.getInstance().execute. They fill in the login token and uid from PassportService,
 * usually through getToken and getUid, which give an empty token and uid 0 when logged out. Feed
 * publishing is a two-stage Rx chain: an UploadManager upload reported through ResultMessage
 * events, then a publishFeed request built from the uploaded feed. A device token is kept in
 * SharedPreferences, cleared on the first launch of each app version, and fetched through
 * requestToken when it is missing or its stored time is an hour old.
 */
package app.net.api;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.util.Pair;

import app.net.api2.MainApi;
import app.net.api2.Privacy;
import app.net.util.NetworkUtils;
import app.passport.PassportService;
import app.system.SystemInfoService;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.CloudControlBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.TokenRequestBean;
import com.iqiyi.snap.service.data.bean.common.CommonBooleanBean;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentPublishVOBean;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.service.data.bean.feed.FeedPublishRequestBean;
import com.iqiyi.snap.service.data.bean.feed.FeedReplyListBean;
import com.iqiyi.snap.service.data.bean.feedlist.BloggerHeaderListBean;
import com.iqiyi.snap.service.data.bean.feedlist.BloggerListBean;
import com.iqiyi.snap.service.data.bean.feedlist.BoolDataBean;
import com.iqiyi.snap.service.data.bean.feedlist.FeedListBean;
import com.iqiyi.snap.service.data.bean.guide.VLoggerInfoBean;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;
import com.iqiyi.snap.service.data.bean.message.CommentMsgInfoBean;
import com.iqiyi.snap.service.data.bean.message.HomeMsgOverviewInfoBean;
import com.iqiyi.snap.service.data.bean.message.OperationMsgInfoBean;
import com.iqiyi.snap.service.data.bean.message.ReceivedPraiseMsgInfoBean;
import com.iqiyi.snap.service.data.bean.music.MusicInfoBean;
import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadBean;
import com.iqiyi.snap.service.data.bean.sticker.StickerDownloadListBean;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishListener;
import com.iqiyi.snap.ui.home.bean.FeedShareBean;
import com.iqiyi.snap.ui.search.bean.UserListBean;
import com.iqiyi.snap.ui.splash.bean.AdvertsResult;
import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.ui.usercenter.bean.PraisedFeedInfoBean;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;
import com.iqiyi.snap.utils.RomUtil;
import com.iqiyi.snap.utils.StringUtil;
import com.velreren.uploader.core.UploadManager;
import com.velreren.upload.info.PendingFeed;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

public class SnapApi {
    /**
     * Created lazily by getInstance; the static methods work without it.
     */
    private static SnapApi instance;

    /**
     * Suffixed with the environment name so each network environment keeps its own stored device
     * token.
     */
    protected static final String PREF_KEY_DEVICE_TOKEN = "PrefKeyDeviceToken" + NetworkConfig.environment.name;
    /**
     * ensureToken reads the time stored under this key to decide whether a background refresh is
     * due; a missing value reads as 0.
     */
    protected static final String PREF_KEY_DEVICE_TOKEN_TIMESTAMP = "PrefKeyDeviceTokenTimestamp" + NetworkConfig.environment.name;

    /**
     * Static shortcut to the main Retrofit service, used by the image upload, feed publish and
     * device registration paths.
     */
    public static MainApi getApi() {
        return ApiClient.getSnapService();
    }

    /**
     * Delegates to TemplateRepository.prepareImage; the resulting Single pairs the key with a
     * Boolean outcome.
     */
    public static Single<Pair<String, Boolean>> verifyToken(String key) {
        return TemplateRepository.instance.prepareImage(key);
    }

    /**
     * Uploads the video and cover, then publishes the feed record, reporting progress to the
     * shared share listener. Upload progress is already capped at 0.99 and is scaled by 0.99 again
     * here, so the reported value tops out at 0.9801. PublishObserver then receives the publish
     * result on the main thread.
     */
    public static void publishFeed(VideoPublishItem item) {
        Logger.logDebug("SnapApi", "lwp this publish");
        // Fetched once before the upload, so the progress callback and PublishObserver report to
        // the same listener.
        final VideoPublishListener shareListener = VideoPublishItem.Companion.getShareListener();
        publishWithProgress(item, new ProgressListener() {
            @Override
            public void onProgress(float progress) {
                shareListener.onProgressChanged(item, progress * 0.99F);
            }
        }).subscribeOn(Schedulers.io()).flatMap((Function) ((Function<PendingFeed, SingleSource>) feed -> {
            // File.length returns 0 when the video file does not exist, so the request then
            // carries a size of 0.
            long length = new File(item.getVideoPath()).length();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.getCoverPath(), options);
            Logger.logError("SnapApi", "#### publishFeed : succeed : flatMap");
            // CoverImage takes height, rotation and width in that order.
            FeedPublishRequestBean.CoverImage image = new FeedPublishRequestBean.CoverImage(options.outHeight,
                    feed.getRotation(), options.outWidth);
            FeedPublishRequestBean.FileDTO dto = new FeedPublishRequestBean.FileDTO(getUid(), "");
            // allVisible false maps to Privacy.Private and true to Privacy.Public; only the enum's
            // value goes into the request.
            int privacy = (!item.getAllVisible() ? Privacy.Private : Privacy.Public).value;
            FeedPublishRequestBean bean = new FeedPublishRequestBean(item.getTitle(), item.getDesc(), privacy, dto,
                    null, feed.getFileId(), feed.getVideoId(), length, "mp4", image, "");
            // The publish request also runs on the io scheduler, and its result is observed on the
            // main thread below.
            return getApi().publishFeed(getToken(), getUid(), bean).subscribeOn(Schedulers.io());
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PublishObserver(item, shareListener));
    }

    /**
     * Wraps the UploadManager callbacks in a Single. UploadListener forwards upload events as
     * ResultMessage items, and the consumer turns them into progress calls, one success carrying
     * the PendingFeed, or an error. Both maps are created per subscription, so each publish keeps
     * its own progress totals.
     */
    private static Single<PendingFeed> publishWithProgress(final VideoPublishItem videoPublishItem, final ProgressListener progressListener) {
        return Single.create((SingleOnSubscribe<PendingFeed>) emitter -> {
            // Holds the latest fraction for each width and requestId pair, so repeated events for
            // the same pair overwrite their entry instead of adding to the sum.
            final Map<String, Float> progresses = new HashMap<>();
            // Handed to UploadListener at construction and shared with it for the life of this
            // upload.
            final Map<String, Long> artworkIdMap = new HashMap<>();
            Observable.create((ObservableOnSubscribe<ResultMessage>) sender -> {

                PendingFeed feed = new PendingFeed();
                feed.setTitle(videoPublishItem.getTitle());
                feed.setDesc(videoPublishItem.getDesc());

                UploadManager.Builder builder = new UploadManager.Builder(SnapApplication.getInstance());
                // The channel from SystemInfoService serves as the upload app key.
                builder.setAppKey(SystemInfoService.getInstance().getChannel());
                builder.setPendingUploadFeed(feed);
                builder.setPendingUploadVideoPath(videoPublishItem.getVideoPath());
                builder.setPendingUploadCoverPath(videoPublishItem.getCoverPath());
                // A cover time of 0, no audio file and baseline sync off are fixed for every
                // publish.
                builder.setCoverTimeMillis(0);
                builder.setAudioFileId(null);
                builder.setSyncBaselineEnabled(false);
                // The listener emits into sender, which feeds the ResultMessage consumer below.
                builder.setQyUploadCallback(new UploadListener(artworkIdMap, sender));

                UploadManager uploadManager = builder.build();
                // If build returns null, no upload starts and no message ever reaches the emitter.
                if (uploadManager != null) {
                    Logger.logError("SnapApi", "#### publishFeed : startUploadFeed");
                    uploadManager.startUpload();
                }

            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Logger.logWarningWithThrowableOnly("SnapApi", throwable);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResultMessage>() {
                @Override
                public void accept(ResultMessage message) {
                    // 0: succeeded, 1: progress, 2: failed, 3: error
                    switch (message.kind) {
                        case 1:
                            Logger.logDebug("SnapApi", "#### publishFeed : progress : " + message.requestId + ", " + message.position + ", " + message.duration + ", " + message.width + ", " + message.height);
                            // position / duration is this pair's fraction; for example, position
                            // 30 of duration 60 stores 0.5.
                            progresses.put(message.width + "" + message.requestId, (float) message.position / (float) message.duration);
                            float sumProgress = 0;
                            for (float value : progresses.values()) {
                                sumProgress += value;
                            }
                            // The sum of all stored fractions divided by height + 1. For example,
                            // stored values 0.5 and 1.0 with height 1 give 1.5 / 2 = 0.75.
                            float progress = sumProgress / (float) (message.height + 1);
                            // Capped at 0.99, so upload progress stays below 1 until a success
                            // event arrives.
                            progressListener.onProgress(progress >= 0.99F ? 0.99F : progress);
                            break;
                        case 0:
                            Logger.logDebug("SnapApi", "#### publishFeed : succeed : " + message.requestId + ", " + message.result.getRotation());
                            // Success hands the uploaded PendingFeed to the flatMap in
                            // publishFeed.
                            emitter.onSuccess(message.result);
                            break;
                        case 3:
                            Logger.logDebug("SnapApi", "#### publishFeed : error : " + message.requestId + ", " + message.message);
                            // Error and failed events both end the Single with a new empty
                            // Throwable, so the message text reaches only the log.
                            emitter.onError(new Throwable());
                            break;
                        case 2:
                            Logger.logDebug("SnapApi", "#### publishFeed : failed : " + message.requestId + ", " + message.message);
                            emitter.onError(new Throwable());
                            break;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                    // Skips the error when the downstream has already disposed the Single.
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }
            });
        });
    }

    /**
     * Returns an empty string, not null, when no user is logged in, so callers can pass it
     * straight into requests.
     */
    public static String getToken() {
        if (PassportService.getInstance().isLoggedIn()) {
            return PassportService.getInstance().getAuthToken();
        }

        return "";
    }

    /**
     * The map holds X-Snap-Uid only when a user is logged in; logged-out callers get an empty map.
     */
    public static Map<String, Long> getAuthHeaders() {
        Map<String, Long> headers = new HashMap<>();
        if (PassportService.getInstance().isLoggedIn()) {
            headers.put("X-Snap-Uid", getUid());
        }

        return headers;
    }

    /**
     * Synchronized lazy creation gives one shared instance even when several threads call this at
     * once.
     */
    public static synchronized SnapApi getInstance() {
        if (instance == null) {
            instance = new SnapApi();
        }
        return instance;
    }

    /**
     * ensureToken calls this with true at once when a device token is already stored; otherwise
     * the callback is handed to the token request.
     */
    public interface LoginCheckCallback {
        void onResult(boolean result);
    }

    /**
     * The flag key includes the version name and reads "0" when absent, so the first launch of
     * each app version clears the stored token and forces a new registration. Putting null removes
     * the key. commit writes synchronously, so the read below already sees the cleared value.
     * Returns null when no token is stored.
     */
    public static String getDeviceToken() {
        SharedPreferences pref = SnapApplication.getInstance().getPreferences();
        if (pref.getString("firstLaunchOfCurrentVersion" + SystemInfoService.getInstance().getVersionName(), "0").equals("0")) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("firstLaunchOfCurrentVersion" + SystemInfoService.getInstance().getVersionName(), "1");
            editor.putString(PREF_KEY_DEVICE_TOKEN, null);
            editor.commit();
        }

        return SnapApplication.getInstance().getPreferences().getString(PREF_KEY_DEVICE_TOKEN, null);
    }

    /**
     * Returns 0 when no user is logged in.
     */
    public static long getUid() {
        if (PassportService.getInstance().isLoggedIn()) {
            return PassportService.getInstance().getUserIdLong();
        }

        return 0;
    }

    /**
     * A positive userId selects getCloudControl with the id; 0 or a negative id selects
     * getCloudControlForUser without it.
     */
    public void getCloudControl(int type, long userId, String appId, String endpoint, String param, Callback<ResponseBean<CloudControlBean.CloudControlItemBean>> callback) {
        Call call;
        if (userId > 0) {
            call = ApiClient.getSnapService().getCloudControl(type, userId, endpoint, appId, param);
        } else {
            call = ApiClient.getSnapService().getCloudControlForUser(type, endpoint, appId, param);
        }

        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The token stays empty when logged out, and the network type is checked on each call. After
     * the token, the request sends 0, then 1 on Wi-Fi or 4 otherwise, then 10.
     */
    public void getFeedList(Callback<FeedListBean> callback) {
        String token = "";
        if (PassportService.getInstance().isLoggedIn()) {
            token = PassportService.getInstance().getAuthToken();
        }

        Call call = ApiClient.getSnapService().recommendFeeds(
                SnapApi.getAuthHeaders(), SystemInfoService.getInstance().getDeviceInfo(),
                token, 0 , NetworkUtils.isWifi() ? 1 : 4, 10);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * Issues registerUser with the current uid and token, which are 0 and empty when logged out.
     */
    public void getUserStats(Callback<ResponseBean<Boolean>> callback) {
        Call call = ApiClient.getSnapService().registerUser(SnapApi.getUid(), SnapApi.getToken());
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * isSelf picks the authenticated variant, which adds the token. Both variants pass the viewer
     * id from PassportService first and the requested userId last.
     */
    public void getUserInfo(long userId, boolean isSelf, Callback<UserInfoBean> callback) {
        Call call;
        if (isSelf) {
            call = ApiClient.getSnapService().getUserInfoAuth(
                    PassportService.getInstance().getUserIdLong(), SnapApi.getToken(), userId);
        } else {
            call = ApiClient.getSnapService().getUserInfo(PassportService.getInstance().getUserIdLong(), userId);
        }

        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The token stays empty when logged out; -1 and 10 are fixed arguments.
     */
    public void getFeedListByUser(long userId, Callback<FeedListBean> callback) {
        String token = "";
        if (PassportService.getInstance().isLoggedIn()) {
            token = PassportService.getInstance().getAuthToken();
        }

        Call call = ApiClient.getSnapService().followingFeeds(token, userId, -1, 10);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * Reads the token straight from PassportService with no login check, unlike getToken.
     */
    public void getPraisedFeeds(long userId, int page, Callback<PraisedFeedInfoBean> callback) {
        String token = PassportService.getInstance().getAuthToken();
        Call call = ApiClient.getSnapService().likedFeeds(token, userId, page);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The token comes from the caller rather than from PassportService, and page is sent last.
     */
    public void getOperationMsgs(int page, String token, long postId, long userId,
                                 Callback<OperationMsgInfoBean> callback) {
        Call call = ApiClient.getSnapService().operationMessages(token, postId, userId, page);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * Uses the cloud control service instead of the main one, with the fixed argument "5".
     */
    public void getAboutUs(Callback<AboutUsInfoBean> callback) {
        Call call = ApiClient.getCloudControlService().fetchAboutUs("5");
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The viewer id from PassportService goes before the caller's checkedId, uid and ts.
     */
    public void getFeedFollows(long checkedId, long uid, int ts, Callback<FeedFollowBean> callback) {
        Call call = ApiClient.getSnapService().feedsOfUser(PassportService.getInstance().getUserIdLong(),checkedId, uid, ts);
        ApiClient.getInstance().execute(call, callback);
    }


    public void getFeedDetail(long id, Callback<FeedDetailBean> callback) {
        Call call = ApiClient.getSnapService().feedDetail(PassportService.getInstance().getAuthToken(), id);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * isFollow picks followUsers, otherwise unfollowUsers, with the same ids and token.
     */
    public void updateFeedLikes(long[] checkedId, boolean isFollow, Callback<ResponseBean<Boolean>> callback) {
        // Both variants send the whole id array in one request with the same token.
        Call call;
        if (isFollow) {
            call = ApiClient.getSnapService().followUsers(PassportService.getInstance().getAuthToken(), checkedId);
        } else {
            call = ApiClient.getSnapService().unfollowUsers(PassportService.getInstance().getAuthToken(), checkedId);
        }

        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The request issued is deleteComment with postId; its Boolean response goes to the callback.
     */
    public void unpraiseFeed(long postId, Callback<ResponseBean<Boolean>> callback) {
        Call call = ApiClient.getSnapService().deleteComment(PassportService.getInstance().getAuthToken(), postId);
        ApiClient.getInstance().execute(call, callback);
    }


    /**
     * pull is passed through with a fixed count of 10.
     */
    public void getFeedComments(long feedId, long pull, Callback<FeedCommentListBean> callback) {
        Call call = ApiClient.getSnapService().fetchFeedComments(
                PassportService.getInstance().getAuthToken(), feedId, pull, 10);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * ids are joined with commas, so {3, 7, 9} becomes "3,7,9"; null or empty ids send an empty
     * string. pull is then sent with a fixed 10.
     */
    public void getFeedReplies(long feedId, long commentId, long[] ids, long pull,
                               Callback<FeedReplyListBean> callback) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (int i = 0; i < ids.length; ++i) {
                // A comma goes before every id except the first, so the string has no trailing
                // separator.
                if (i > 0) {
                    sb.append(",");
                }

                sb.append(ids[i]);
            }
        }

        Call call = ApiClient.getSnapService().fetchCommentReplies(
                PassportService.getInstance().getAuthToken(), feedId, commentId, sb.toString(), pull, 10);
        ApiClient.getInstance().execute(call, callback);
    }

    public void publishComment(FeedCommentPublishVOBean requestBean, Callback<ResponseBean<Boolean>> callback) {
        Call call = ApiClient.getSnapService().publishComment(PassportService.getInstance().getAuthToken(), requestBean);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * isAuthenticated true sends likeFeed and false sends dislikeFeed, both with followedId and
     * the current uid.
     */
    public void checkRelation(long followedId, boolean isAuthenticated, Callback<BoolDataBean> callback) {
        Call call;
        if (isAuthenticated) {
            call = ApiClient.getSnapService().likeFeed(SnapApi.getToken(), followedId, SnapApi.getUid());
        } else {
           call = ApiClient.getSnapService().dislikeFeed(SnapApi.getToken(), followedId, SnapApi.getUid());
        }

        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The request issued is deleteFeed with the current uid, token and followedId.
     */
    public void followUser(long followedId, Callback<ResponseBean<Boolean>> callback) {
        Call call = ApiClient.getSnapService().deleteFeed(SnapApi.getUid(), SnapApi.getToken(), followedId);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The request issued is reportFeed with the current uid, token and followedId.
     */
    public void getRelation(long followedId, Callback<ResponseBean<Boolean>> callback) {
        Call call = ApiClient.getSnapService().reportFeed(SnapApi.getUid(), SnapApi.getToken(), followedId);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The last argument is fixed at 2, while getPraiseMsgs and getCommentMsgs fix it at 0 and 1.
     */
    public void getFollowMsgs(int page, String token, long postId, long userId,
                              Callback<AttentionMsgInfoBean> callback) {
        Call call = ApiClient.getSnapService().attentionMessages(token, postId, userId, 2);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * All arguments pass through unchanged; uid is taken as a String here.
     */
    public void followerList(String uid, long bid, int size, long cursor,
                             Callback<AttentionMsgInfoBean> callback) {
        Call call = ApiClient.getSnapService().followerList(uid, bid, size, cursor);
        ApiClient.getInstance().execute(call, callback);
    }


    public void followingList(String uid, long bid, int size, long cursor,
                              Callback<AttentionMsgInfoBean> callback) {
        Call call = ApiClient.getSnapService().followingList(uid, bid, size, cursor);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getPraiseMsgs(int page, String token, long postId, long userId,
                              Callback<ReceivedPraiseMsgInfoBean> callback) {
        // The last argument is fixed at 0.
        Call call = ApiClient.getSnapService().receivedPraiseMessages(token, postId, userId, 0);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getCommentMsgs(int page, String token, long postId, long userId,
                               Callback<CommentMsgInfoBean> callback) {
        // The last argument is fixed at 1.
        Call call = ApiClient.getSnapService().commentMessages(token, postId, userId, 1);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * The token comes from the caller.
     */
    public void getHomeMsgOverview(String token, Callback<HomeMsgOverviewInfoBean> callback) {
        Call call = ApiClient.getSnapService().messagePage(token);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * Sends the current uid, which is 0 when logged out, with the query and aid.
     */
    public void searchUsers(String query, String aid, Callback<UserListBean> callback) {
        Call call = ApiClient.getSnapService().searchUser(SnapApi.getUid(), query, aid);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getFollowFeeds(long followedId, long size, long startId, Callback<FeedFollowBean> callback) {
        // size and startId pass through, and the last argument is fixed at 5.
        Call call = ApiClient.getSnapService().otherUserFeeds(followedId, size, startId, 5);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getHotTags(Callback<ResponseBean<ArrayList<String>>> callback) {
        // Issues recSearchUsers; its string list goes to the callback.
        Call call = ApiClient.getSnapService().recSearchUsers();
        ApiClient.getInstance().execute(call, callback);
    }

    public void getBloggerHeaders(Callback<BloggerHeaderListBean> callback) {
        // Requests a fixed count of 10 with the auth headers, which are empty when logged out.
        Call call = ApiClient.getSnapService().recommendAvatars(getAuthHeaders(), 10);
        ApiClient.getInstance().execute(call, callback);
    }

    public void removeFromHistory(String id, Callback<ResponseBean<Boolean>> callback) {
        // Sends the auth headers and device info along with the id.
        Call call = ApiClient.getSnapService().removeFromHistory(getAuthHeaders(), SystemInfoService.getInstance().getDeviceInfo(), id);
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * excludes are joined with commas in the same way as getFeedReplies, so null or empty sends an
     * empty string. The token stays empty when logged out.
     */
    public void getBloggerList(long[] excludes, int rank, int row, int col, Callback<BloggerListBean> callback) {
        StringBuilder sb = new StringBuilder();
        if (excludes != null) {
            for (int i = 0; i < excludes.length; ++i) {
                if (i > 0) {
                    sb.append(",");
                }

                sb.append(excludes[i]);
            }
        }

        String token = "";
        if (PassportService.getInstance().isLoggedIn()) {
            token = PassportService.getInstance().getAuthToken();
        }

        Call call = ApiClient.getSnapService().recCenterBloggers(getAuthHeaders(),
                token, sb.toString(), rank, row, col);
        ApiClient.getInstance().execute(call, callback);
    }

    public void checkFollowing(long uid, Callback<ResponseBean<Boolean>> callback) {
        // Same rule as getToken: an empty token when logged out.
        String token = PassportService.getInstance().isLoggedIn() ? PassportService.getInstance().getAuthToken() : "";
        Call call = ApiClient.getSnapService().recommendResponse(token, uid);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getVLoggerInfo(Callback<VLoggerInfoBean> callback) {
        Call call = ApiClient.getSnapService().recommendGuideUsers();
        ApiClient.getInstance().execute(call, callback);
    }

    /**
     * With a stored token, this reports true at once and then refreshes in the background only
     * when the stored time is at least an hour old. The callback is set to null first, so the
     * refresh cannot report a second time. Without a token, the callback waits on requestToken.
     */
    public void ensureToken(LoginCheckCallback callback) {
        if (!StringUtil.isEmpty(getDeviceToken())) {
            callback.onResult(true);

            // an existing token is refreshed in the background at most once an hour
            long timestamp = SnapApplication.getInstance().getPreferences().getLong(PREF_KEY_DEVICE_TOKEN_TIMESTAMP, 0);
            // A missing timestamp reads as 0, which gives a difference far above 3,600,000 ms, so
            // the refresh runs. A token stored 10 minutes ago returns here.
            if (SystemInfoService.getInstance().currentTimeMillis() - timestamp < 1000 * 60 * 60) {
                return;
            }

            callback = null;
        }

        requestToken(callback);
    }

    /**
     * Registers the device asynchronously through enqueue, using the app label, version name,
     * device info and "android". DeviceRegisterCallback receives this instance and the callback,
     * which is null on the refresh path from ensureToken.
     */
    protected void requestToken(LoginCheckCallback callback) {
        TokenRequestBean tokenRequestBean = new TokenRequestBean(RomUtil.getAppLabel(SnapApplication.getInstance()),
                SystemInfoService.getInstance().getVersionName(), SystemInfoService.getInstance().getDeviceInfo(), "android");
        SnapApi.getApi().registerDevice(tokenRequestBean).enqueue(new DeviceRegisterCallback(this, callback));
    }

    public void searchAudio(String st, int page, int size, Callback<MusicInfoBean> callback) {
        // Query, page and size pass through unchanged.
        Call call = ApiClient.getSnapService().searchAudio(st, page, size);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getMusicById(long audio_id, int page, Callback<MusicInfoBean> callback) {
        Call call = ApiClient.getSnapService().audioPage(audio_id, page);
        ApiClient.getInstance().execute(call, callback);
    }

    public void markFeedRead(long feedId, Callback<ResponseBean<Boolean>> callback) {
        String token = SnapApi.getToken();
        // The request issued is reportUser with the token, the current uid, an empty string and
        // feedId.
        Call call = ApiClient.getSnapService().reportUser(token, SnapApi.getUid(), "", feedId);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getUnreadCount(Callback<ResponseBean<Integer>> callback) {
        String token = SnapApi.getToken();
        // The token is empty when logged out.
        Call call = ApiClient.getSnapService().unreadMessageCount(token);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getStickerTypes(Callback<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> callback) {
        Call call = ApiClient.getSnapService().stickerTypes();
        ApiClient.getInstance().execute(call, callback);
    }

    public void getStickerDownloads(long id, int rank, int limit, Callback<StickerDownloadListBean> callback) {
        // Arguments are sent in the order limit, id, rank.
        Call call = ApiClient.getSnapService().stickersByType(limit, id, rank);
        ApiClient.getInstance().execute(call, callback);
    }

    public void setFeedState(long reason, long id, int traceID, Callback<ResponseBean<Boolean>> callback) {
        // Sends the auth headers with reason, id and traceID.
        Call call = ApiClient.getSnapService().reportRecFeedResponse(getAuthHeaders(), reason, id, traceID);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getAdverts(Callback<ResponseBean<AdvertsResult>> callback) {
        Call call = ApiClient.getSnapService().currentAdvert();
        ApiClient.getInstance().execute(call, callback);
    }

    public void updateFeedsState(String token, long[] ids, Callback<CommonBooleanBean> callback) {
        // The request issued is removeFollowRelations with the caller's token and ids.
        Call call = ApiClient.getSnapService().removeFollowRelations(token, ids);
        ApiClient.getInstance().execute(call, callback);
    }

    public void hideFeeds(String token, long[] ids, Callback<CommonBooleanBean> callback) {
        // The request issued is followUsersCommon with the caller's token and ids.
        Call call = ApiClient.getSnapService().followUsersCommon(token, ids);
        ApiClient.getInstance().execute(call, callback);
    }

    public void getFeedShare(String token, long feedId, Callback<FeedShareBean> callback) {
        // The token comes from the caller, not from PassportService.
        Call call = ApiClient.getSnapService().feedShare(token, feedId);
        ApiClient.getInstance().execute(call, callback);
    }
}
