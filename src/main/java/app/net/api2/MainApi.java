package app.net.api2;

import com.iqiyi.snap.service.data.bean.CloudControlBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.TokenRequestBean;
import com.iqiyi.snap.service.data.bean.common.CommonBooleanBean;
import com.iqiyi.snap.service.data.bean.common.ListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentPublishVOBean;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.service.data.bean.feed.FeedPublishRequestBean;
import com.iqiyi.snap.service.data.bean.feed.FeedPublishResponseBean;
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
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.ui.home.bean.FeedShareBean;
import com.iqiyi.snap.ui.search.bean.UserListBean;
import com.iqiyi.snap.ui.splash.bean.AdvertsResult;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.ui.usercenter.bean.PraisedFeedInfoBean;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;

/**
 * Endpoints of the main service. Most calls take authCookie by that name and the uid as
 * X-Snap-Uid. Each path segment in braces is filled from the parameter with the matching name.
 */
public interface MainApi {
    /**
     * Along with the image part, the request carries width, height, the uid as X-Snap-Uid and
     * authCookie.
     */
    @Multipart
    @o("/user/api/v1/user/auth/background_image")
    Single<ResponseBean<Boolean>> uploadBackgroundImage(
            @i_2("X-Snap-Uid") long uid,
            @i_2("authCookie") String authCookie,
            @t("width") int width,
            @t("height") int height,
            @Part MultipartBody.Part image);

    @o("/feed/api/v1/feed/auth")
    Single<FeedPublishResponseBean> publishFeed(
            @i_2("authCookie") String authCookie,
            @i_2("X-Snap-Uid") long uid,
            @Body FeedPublishRequestBean requestBean);

    /**
     * 评论
     */
    @o("/comment/api/v1/comment/auth/publish")
    @k_2("content-type:application/json")
    Call<ResponseBean<Boolean>> publishComment(
            @i_2("authCookie") String authCookie,
            @Body FeedCommentPublishVOBean feedCommentPublishVOBean);

    @f_2("/recommend/api/v1/recommend/rec_guide_users")
    Call<VLoggerInfoBean> recommendGuideUsers();

    /**
     * The type fills the path. index is a long start position, and size sets how many items come
     * back.
     */
    @f_2("/material/api/v1/sticker/stickersByType/{type}")
    Call<StickerDownloadListBean> stickersByType(@s("type") int type, @t("index")long startPos, @t("size") int size);

    /**
     * Two methods share this path. This one adds qipuId; getCloudControlForUser below leaves it
     * out and otherwise takes the same values.
     */
    @f_2("/control/api/v1/control/{configId}")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<CloudControlBean.CloudControlItemBean>> getCloudControl(@s("configId")int configId
            , @t("qipuId")long qipuId, @t("block") String block, @t("rpage") String rpage, @t("s2") String s2
    );
    @f_2("/control/api/v1/control/{configId}")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<CloudControlBean.CloudControlItemBean>> getCloudControlForUser(@s("configId")int configId
            , @t("block") String block, @t("rpage") String rpage, @t("s2") String s2
    );
    @f_2("/material/api/v1/audio/page")
    Call<MusicInfoBean> audioPage(@t("index") long index, @t("size") int size);

    /**
     * TemplateRepository.fetchTemplates calls this with SnapApi.getUid() and passes the device key
     * as dfp.
     */
    @f_2("/material/api/v1/video_template/template_list")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<ListBean<TemplateBean>>> templateList(@i_2("X-Snap-Uid") long uid, @t("page_index") int pageIndex, @t("page_size") int pageSize, @t("dfp")String dfp, @t("template_version") int templateVersion, @t("muses_env") int musesEnv);

    /**
     * getUserInfoAuth uses the same path and adds authCookie. This form sends only the caller's
     * uid under X-Snap-Uid.
     */
    @f_2("/user/api/v1/user/user/{uid}")
    Call<UserInfoBean> getUserInfo(@i_2("X-Snap-Uid") long uid, @s("uid") long otherUid);

    @f_2("/feed/api/v1/feed/user/{creatorUid}")
    Call<FeedFollowBean> feedsOfUser(@i_2("X-Snap-Uid") long uid, @s("creatorUid") long otherUid, @t("index") long startPos, @t("size") int size);

    @o("/user/api/v1/user/auth/register")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<Boolean>> registerUser(@i_2("X-Snap-Uid") long uid, @i_2("authCookie") String authCookie);

    @o("/feed/api/v1/feed/auth/{feedId}/report")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<Boolean>> reportFeed(
            @i_2("X-Snap-Uid") long uid,
            @i_2("authCookie") String authCookie,
            @s("feedId") long feedId);

    /**
     * Paging here uses the string nextPageParam instead of index and size.
     */
    @f_2("/user/api/v1/user/search_user")
    Call<UserListBean> searchUser(@i_2("X-Snap-Uid") long uid, @t("keyword") String keyword, @t("nextPageParam") String nextPageParam);

    /**
     * Returns the raw ResponseBody, so the caller reads the reply itself.
     */
    @p("/device/api/v1/device/register")
    Call<ResponseBody> registerDevice(@Body TokenRequestBean deviceToken);

    /**
     * 获取未读消息数
     */
    @f_2("/message/api/v1/message/auth/messages/counts_sum")
    Call<ResponseBean<Integer>> unreadMessageCount(@i_2("authCookie") String authCookie);

    @f_2("/material/api/v1/audio/search")
    Call<MusicInfoBean> searchAudio(@t("keyword") String keyword, @t("index") int index, @t("size") int size);

    @f_2("/recommend/api/v1/recommend/auth/rec_user_response/{rec_uid}")
    Call<ResponseBean<Boolean>> recommendResponse(@i_2("authCookie") String authCookie, @s("rec_uid") long recUid);

    @f_2("/feed/api/v1/feed/liked")
    Call<PraisedFeedInfoBean> likedFeeds(@i_2("authCookie") String authCookie, @t("index") long index, @t("size") int size);

    /**
     * followerList and followingList take the same arguments and read into the same bean; only the
     * path differs.
     */
    @f_2("/user/api/v1/follow/follower/list")
    Call<AttentionMsgInfoBean> followerList(
            @i_2("authCookie") String authCookie,
            @t("followTime") long followTime,
            @t("size") int size,
            @t("uid") long uid);
    /**
     * 取消点赞
     */
    @o("/like/api/v1/like/auth/dislike")
    Call<BoolDataBean> dislikeFeed(@i_2("authCookie") String authCookie,@t("feedId") long feedId,@t("userId")long userId);

    /**
     * 获取评论列表
     */
    @f_2("/comment/api/v1/comment/{feedId}")
    Call<FeedCommentListBean> fetchFeedComments(@i_2("authCookie") String authCookie,@s("feedId") long feedId
            ,@t("index") long index,@t("size") int size);

    /**
     * idsToExclude is passed as one string, not as a list of ids.
     */
    @f_2("/comment/api/v1/comment/{feedId}/replies/{commentId}")
    Call<FeedReplyListBean> fetchCommentReplies(@i_2("authCookie") String authCookie,@s("feedId") long feedId
            ,@s("commentId") long commentId,@t("idsToExclude") String idsToExclude,@t("index") long index,@t("size") int size);

    /**
     * 举报用户
     */
    @o("/user/api/v1/user/auth/report")
    Call<ResponseBean<Boolean>> reportUser(@i_2("authCookie") String uid
            , @t("operator") long otherUid,@t("reason")String reason,@t("reportedUid") long reportedUid);

    /**
     * 取消关注用户
     */
    @h_2(method = "DELETE", path = "/user/api/v1/follow/auth/relation", hasBody = true)
    @k_2("content-type:application/json")
    Call<ResponseBean<Boolean>> unfollowUsers(@i_2("authCookie") String uid, @Body long[] uidArray);

    @f_2("/recommend/api/v1/recommend/rec_user_avatar")
    Call<BloggerHeaderListBean> recommendAvatars(@HeaderMap Map<String, Long> map, @t("size") int size);

    /**
     * Segments are filled by the names in braces, so the parameter order here need not match the
     * path order.
     */
    @f_2("/recommend/api/v1/recommend/auth/rec_feed_response/{rec_uid}/{rec_feed_id}/{reason}")
    Call<ResponseBean<Boolean>> reportRecFeedResponse(@HeaderMap Map<String, Long> uidsMap, @s("rec_feed_id") long rec_feed_id, @s("rec_uid") long rec_uid, @s("reason") int reason);

    @f_2("/feed/api/v1/feed/remove_from_history")
    Call<ResponseBean<Boolean>> removeFromHistory(@HeaderMap Map<String, Long> uidsMap, @i_2("X-Snap-DeviceId") String deviceId, @t("id_list") String videoId);

    @f_2("/recommend/api/v1/recommend/rec_center_aggregation_data")
    Call<BloggerListBean> recCenterBloggers(@HeaderMap Map<String, Long> uidsMap, @i_2("authCookie") String authCookies, @t("uidToRankFirst") String uidToRankFirst, @t("index") int pageIndex, @t("size") int size, @t("type") int type);

    @f_2("/material/api/v1/sticker/types")
    Call<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> stickerTypes();

    @f_2("/feed/api/v1/feed/user/other/{feedId}")
    Call<FeedFollowBean> otherUserFeeds(@s("feedId") long uid, @t("createTime") long createTime,@t("creator")long creator, @t("size") int size);

    @k.c.b_2("/feed/api/v1/feed/auth/{feedId}")
    Call<ResponseBean<Boolean>> deleteFeed(@i_2("X-Snap-Uid") long uid,@i_2("authCookie") String authCookie,@s("feedId") long feedId);

    @f_2("/message/api/v1/message/auth/messages/page")
    Call<HomeMsgOverviewInfoBean> messagePage(@i_2("authCookie") String authCookie);
    /**
     * 帖子详情
     */
    @f_2("/feed/api/v1/feed/{feedId}")
    Call<FeedDetailBean> feedDetail(@i_2("authCookie") String authCookie,@s("feedId") long feedId);

    @f_2("/user/api/v1/follow/following/list")
    Call<AttentionMsgInfoBean> followingList(
            @i_2("authCookie") String authCookie,
            @t("followTime") long followTime,
            @t("size") int size,
            @t("uid") long uid);

    /**
     * likeFeed and dislikeFeed take the same authCookie, feedId and userId values and differ only
     * in path.
     */
    @o("/like/api/v1/like/auth/like")
    Call<BoolDataBean> likeFeed(@i_2("authCookie") String authCookie, @t("feedId") long feedId,@t("userId")long userId);


    /**
     * The value sent as latestFeedId comes from the parameter named idTime.
     */
    @f_2("/feed/api/v1/feed/auth/following")
    Call<FeedListBean> followingFeeds(@i_2("authCookie") String authCookie, @t("index") long index, @t("latestFeedId") long idTime, @t("size") int size);

    /**
     * followUsersCommon uses the same path and long-array body without the JSON content type line,
     * and it reads into CommonBooleanBean.
     */
    @k_2("content-type:application/json")
    @p("/user/api/v1/follow/auth/relation")
    Call<ResponseBean<Boolean>> followUsers(@i_2("authCookie") String uid, @Body long[] uidArray);

    /**
     * The device id goes under X-Snap-DeviceId, and dcdu and network pass through as plain ints.
     */
    @f_2("/feed/api/v1/feed/recommend")
    Call<FeedListBean> recommendFeeds(
        @HeaderMap Map<String, Long> requestMap,
        @i_2("X-Snap-DeviceId") String deviceId,
        @i_2("authCookie") String authCookie,
        @t("dcdu") int dcdu,
        @t("network") int network,
        @t("size") int size);

    @f_2("/recommend/api/v1/recommend/rec_search_user")
    Call<ResponseBean<ArrayList<String>>> recSearchUsers();

    @f_2("/user/api/v1/user/user/{uid}")
    Call<UserInfoBean> getUserInfoAuth(@i_2("X-Snap-Uid") long uid, @i_2("authCookie") String authCookie, @s("uid") long otherUid);

    /**
     * 删除评论
     */
    @k.c.b_2("/comment/api/v1/comment/auth/{comment_id}")
    Call<ResponseBean<Boolean>> deleteComment(@i_2("authCookie") String authCookie,@s("comment_id") long commentId);

    /**
     * Four methods share this path and parameter list and differ only in the bean the reply is
     * read into. type is passed through unchanged.
     */
    @f_2("/message/api/v1/message/auth/messages")
    Call<OperationMsgInfoBean> operationMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);

    /**
     * This is the same DELETE-with-body path as unfollowUsers, but without the JSON content type
     * line, and it reads into CommonBooleanBean.
     */
    @h_2(method = "DELETE", path = "/user/api/v1/follow/auth/relation", hasBody = true)
    Call<CommonBooleanBean> removeFollowRelations(@i_2("authCookie") String uid, @Body long[] uids);

    @f_2("/material/api/v1/advertising/get_cur_ad")
    Call<ResponseBean<AdvertsResult>> currentAdvert();

    /**
     * 分享帖子
     */
    @f_2("/feed/api/v1/feed/{feedId}/share")
    Call<FeedShareBean> feedShare(@i_2("authCookie") String authCookie, @s("feedId") long feedId);

    @f_2("/message/api/v1/message/auth/messages")
    Call<ReceivedPraiseMsgInfoBean> receivedPraiseMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);

    @p("/user/api/v1/follow/auth/relation")
    Call<CommonBooleanBean> followUsersCommon(@i_2("authCookie") String uid, @Body long[] uidArray);

    @f_2("/message/api/v1/message/auth/messages")
    Call<CommentMsgInfoBean> commentMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);

    @f_2("/message/api/v1/message/auth/messages")
    Call<AttentionMsgInfoBean> attentionMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);
}
