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

import d.a.w;

import java.util.ArrayList;
import java.util.Map;

import k.c.f_2;
import k.c.h_2;
import k.c.i_2;
import k.c.j_2;
import k.c.k_2;
import k.c.l;
import k.c.o;
import k.c.p;
import k.c.q;
import k.c.s;
import k.c.t;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Endpoints of the main service. Most calls take authCookie by that name and the uid as
 * X-Snap-Uid. Each path segment in braces is filled from the parameter with the matching name.
 */
public interface MainApi {
    /**
     * Along with the image part, the request carries width, height, the uid as X-Snap-Uid and
     * authCookie.
     */
    @l
    @o("/user/api/v1/user/auth/background_image")
    w<ResponseBean<Boolean>> uploadBackgroundImage(
            @i_2("X-Snap-Uid") long uid,
            @i_2("authCookie") String authCookie,
            @t("width") int width,
            @t("height") int height,
            @q MultipartBody.Part image);

    @o("/feed/api/v1/feed/auth")
    w<FeedPublishResponseBean> publishFeed(
            @i_2("authCookie") String authCookie,
            @i_2("X-Snap-Uid") long uid,
            @k.c.a_2 FeedPublishRequestBean requestBean);

    /**
     * 评论
     */
    @o("/comment/api/v1/comment/auth/publish")
    @k_2("content-type:application/json")
    k.b_2<ResponseBean<Boolean>> publishComment(
            @i_2("authCookie") String authCookie,
            @k.c.a_2 FeedCommentPublishVOBean feedCommentPublishVOBean);

    @f_2("/recommend/api/v1/recommend/rec_guide_users")
    k.b_2<VLoggerInfoBean> recommendGuideUsers();

    /**
     * The type fills the path. index is a long start position, and size sets how many items come
     * back.
     */
    @f_2("/material/api/v1/sticker/stickersByType/{type}")
    k.b_2<StickerDownloadListBean> stickersByType(@s("type") int type, @t("index")long startPos, @t("size") int size);

    /**
     * Two methods share this path. This one adds qipuId; getCloudControlForUser below leaves it
     * out and otherwise takes the same values.
     */
    @f_2("/control/api/v1/control/{configId}")
    k.b_2<com.iqiyi.snap.service.data.bean.ResponseBean<CloudControlBean.CloudControlItemBean>> getCloudControl(@s("configId")int configId
            , @t("qipuId")long qipuId, @t("block") String block, @t("rpage") String rpage, @t("s2") String s2
    );
    @f_2("/control/api/v1/control/{configId}")
    k.b_2<com.iqiyi.snap.service.data.bean.ResponseBean<CloudControlBean.CloudControlItemBean>> getCloudControlForUser(@s("configId")int configId
            , @t("block") String block, @t("rpage") String rpage, @t("s2") String s2
    );
    @f_2("/material/api/v1/audio/page")
    k.b_2<MusicInfoBean> audioPage(@t("index") long index, @t("size") int size);

    /**
     * TemplateRepository.fetchTemplates calls this with SnapApi.getUid() and passes the device key
     * as dfp.
     */
    @f_2("/material/api/v1/video_template/template_list")
    k.b_2<com.iqiyi.snap.service.data.bean.ResponseBean<ListBean<TemplateBean>>> templateList(@i_2("X-Snap-Uid") long uid, @t("page_index") int pageIndex, @t("page_size") int pageSize, @t("dfp")String dfp, @t("template_version") int templateVersion, @t("muses_env") int musesEnv);

    /**
     * getUserInfoAuth uses the same path and adds authCookie. This form sends only the caller's
     * uid under X-Snap-Uid.
     */
    @f_2("/user/api/v1/user/user/{uid}")
    k.b_2<UserInfoBean> getUserInfo(@i_2("X-Snap-Uid") long uid, @s("uid") long otherUid);

    @f_2("/feed/api/v1/feed/user/{creatorUid}")
    k.b_2<FeedFollowBean> feedsOfUser(@i_2("X-Snap-Uid") long uid, @s("creatorUid") long otherUid, @t("index") long startPos, @t("size") int size);

    @o("/user/api/v1/user/auth/register")
    k.b_2<com.iqiyi.snap.service.data.bean.ResponseBean<Boolean>> registerUser(@i_2("X-Snap-Uid") long uid, @i_2("authCookie") String authCookie);

    @o("/feed/api/v1/feed/auth/{feedId}/report")
    k.b_2<com.iqiyi.snap.service.data.bean.ResponseBean<Boolean>> reportFeed(
            @i_2("X-Snap-Uid") long uid,
            @i_2("authCookie") String authCookie,
            @s("feedId") long feedId);

    /**
     * Paging here uses the string nextPageParam instead of index and size.
     */
    @f_2("/user/api/v1/user/search_user")
    k.b_2<UserListBean> searchUser(@i_2("X-Snap-Uid") long uid, @t("keyword") String keyword, @t("nextPageParam") String nextPageParam);

    /**
     * Returns the raw ResponseBody, so the caller reads the reply itself.
     */
    @p("/device/api/v1/device/register")
    k.b_2<ResponseBody> registerDevice(@k.c.a_2 TokenRequestBean deviceToken);

    /**
     * 获取未读消息数
     */
    @f_2("/message/api/v1/message/auth/messages/counts_sum")
    k.b_2<ResponseBean<Integer>> unreadMessageCount(@i_2("authCookie") String authCookie);

    @f_2("/material/api/v1/audio/search")
    k.b_2<MusicInfoBean> searchAudio(@t("keyword") String keyword, @t("index") int index, @t("size") int size);

    @f_2("/recommend/api/v1/recommend/auth/rec_user_response/{rec_uid}")
    k.b_2<ResponseBean<Boolean>> recommendResponse(@i_2("authCookie") String authCookie, @s("rec_uid") long recUid);

    @f_2("/feed/api/v1/feed/liked")
    k.b_2<PraisedFeedInfoBean> likedFeeds(@i_2("authCookie") String authCookie, @t("index") long index, @t("size") int size);

    /**
     * followerList and followingList take the same arguments and read into the same bean; only the
     * path differs.
     */
    @f_2("/user/api/v1/follow/follower/list")
    k.b_2<AttentionMsgInfoBean> followerList(
            @i_2("authCookie") String authCookie,
            @t("followTime") long followTime,
            @t("size") int size,
            @t("uid") long uid);
    /**
     * 取消点赞
     */
    @o("/like/api/v1/like/auth/dislike")
    k.b_2<BoolDataBean> dislikeFeed(@i_2("authCookie") String authCookie,@t("feedId") long feedId,@t("userId")long userId);

    /**
     * 获取评论列表
     */
    @f_2("/comment/api/v1/comment/{feedId}")
    k.b_2<FeedCommentListBean> fetchFeedComments(@i_2("authCookie") String authCookie,@s("feedId") long feedId
            ,@t("index") long index,@t("size") int size);

    /**
     * idsToExclude is passed as one string, not as a list of ids.
     */
    @f_2("/comment/api/v1/comment/{feedId}/replies/{commentId}")
    k.b_2<FeedReplyListBean> fetchCommentReplies(@i_2("authCookie") String authCookie,@s("feedId") long feedId
            ,@s("commentId") long commentId,@t("idsToExclude") String idsToExclude,@t("index") long index,@t("size") int size);

    /**
     * 举报用户
     */
    @o("/user/api/v1/user/auth/report")
    k.b_2<ResponseBean<Boolean>> reportUser(@i_2("authCookie") String uid
            , @t("operator") long otherUid,@t("reason")String reason,@t("reportedUid") long reportedUid);

    /**
     * 取消关注用户
     */
    @h_2(method = "DELETE", path = "/user/api/v1/follow/auth/relation", hasBody = true)
    @k_2("content-type:application/json")
    k.b_2<ResponseBean<Boolean>> unfollowUsers(@i_2("authCookie") String uid, @k.c.a_2 long[] uidArray);

    @f_2("/recommend/api/v1/recommend/rec_user_avatar")
    k.b_2<BloggerHeaderListBean> recommendAvatars(@j_2 Map<String, Long> map, @t("size") int size);

    /**
     * Segments are filled by the names in braces, so the parameter order here need not match the
     * path order.
     */
    @f_2("/recommend/api/v1/recommend/auth/rec_feed_response/{rec_uid}/{rec_feed_id}/{reason}")
    k.b_2<ResponseBean<Boolean>> reportRecFeedResponse(@j_2 Map<String, Long> uidsMap, @s("rec_feed_id") long rec_feed_id, @s("rec_uid") long rec_uid, @s("reason") int reason);

    @f_2("/feed/api/v1/feed/remove_from_history")
    k.b_2<ResponseBean<Boolean>> removeFromHistory(@j_2 Map<String, Long> uidsMap, @i_2("X-Snap-DeviceId") String deviceId, @t("id_list") String videoId);

    @f_2("/recommend/api/v1/recommend/rec_center_aggregation_data")
    k.b_2<BloggerListBean> recCenterBloggers(@j_2 Map<String, Long> uidsMap, @i_2("authCookie") String authCookies, @t("uidToRankFirst") String uidToRankFirst, @t("index") int pageIndex, @t("size") int size, @t("type") int type);

    @f_2("/material/api/v1/sticker/types")
    k.b_2<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> stickerTypes();

    @f_2("/feed/api/v1/feed/user/other/{feedId}")
    k.b_2<FeedFollowBean> otherUserFeeds(@s("feedId") long uid, @t("createTime") long createTime,@t("creator")long creator, @t("size") int size);

    @k.c.b_2("/feed/api/v1/feed/auth/{feedId}")
    k.b_2<ResponseBean<Boolean>> deleteFeed(@i_2("X-Snap-Uid") long uid,@i_2("authCookie") String authCookie,@s("feedId") long feedId);

    @f_2("/message/api/v1/message/auth/messages/page")
    k.b_2<HomeMsgOverviewInfoBean> messagePage(@i_2("authCookie") String authCookie);
    /**
     * 帖子详情
     */
    @f_2("/feed/api/v1/feed/{feedId}")
    k.b_2<FeedDetailBean> feedDetail(@i_2("authCookie") String authCookie,@s("feedId") long feedId);

    @f_2("/user/api/v1/follow/following/list")
    k.b_2<AttentionMsgInfoBean> followingList(
            @i_2("authCookie") String authCookie,
            @t("followTime") long followTime,
            @t("size") int size,
            @t("uid") long uid);

    /**
     * likeFeed and dislikeFeed take the same authCookie, feedId and userId values and differ only
     * in path.
     */
    @o("/like/api/v1/like/auth/like")
    k.b_2<BoolDataBean> likeFeed(@i_2("authCookie") String authCookie, @t("feedId") long feedId,@t("userId")long userId);


    /**
     * The value sent as latestFeedId comes from the parameter named idTime.
     */
    @f_2("/feed/api/v1/feed/auth/following")
    k.b_2<FeedListBean> followingFeeds(@i_2("authCookie") String authCookie, @t("index") long index, @t("latestFeedId") long idTime, @t("size") int size);

    /**
     * followUsersCommon uses the same path and long-array body without the JSON content type line,
     * and it reads into CommonBooleanBean.
     */
    @k_2("content-type:application/json")
    @p("/user/api/v1/follow/auth/relation")
    k.b_2<ResponseBean<Boolean>> followUsers(@i_2("authCookie") String uid, @k.c.a_2 long[] uidArray);

    /**
     * The device id goes under X-Snap-DeviceId, and dcdu and network pass through as plain ints.
     */
    @f_2("/feed/api/v1/feed/recommend")
    k.b_2<FeedListBean> recommendFeeds(
        @j_2 Map<String, Long> requestMap,
        @i_2("X-Snap-DeviceId") String deviceId,
        @i_2("authCookie") String authCookie,
        @t("dcdu") int dcdu,
        @t("network") int network,
        @t("size") int size);

    @f_2("/recommend/api/v1/recommend/rec_search_user")
    k.b_2<ResponseBean<ArrayList<String>>> recSearchUsers();

    @f_2("/user/api/v1/user/user/{uid}")
    k.b_2<UserInfoBean> getUserInfoAuth(@i_2("X-Snap-Uid") long uid, @i_2("authCookie") String authCookie, @s("uid") long otherUid);

    /**
     * 删除评论
     */
    @k.c.b_2("/comment/api/v1/comment/auth/{comment_id}")
    k.b_2<ResponseBean<Boolean>> deleteComment(@i_2("authCookie") String authCookie,@s("comment_id") long commentId);

    /**
     * Four methods share this path and parameter list and differ only in the bean the reply is
     * read into. type is passed through unchanged.
     */
    @f_2("/message/api/v1/message/auth/messages")
    k.b_2<OperationMsgInfoBean> operationMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);

    /**
     * This is the same DELETE-with-body path as unfollowUsers, but without the JSON content type
     * line, and it reads into CommonBooleanBean.
     */
    @h_2(method = "DELETE", path = "/user/api/v1/follow/auth/relation", hasBody = true)
    k.b_2<CommonBooleanBean> removeFollowRelations(@i_2("authCookie") String uid, @k.c.a_2 long[] uids);

    @f_2("/material/api/v1/advertising/get_cur_ad")
    k.b_2<ResponseBean<AdvertsResult>> currentAdvert();

    /**
     * 分享帖子
     */
    @f_2("/feed/api/v1/feed/{feedId}/share")
    k.b_2<FeedShareBean> feedShare(@i_2("authCookie") String authCookie, @s("feedId") long feedId);

    @f_2("/message/api/v1/message/auth/messages")
    k.b_2<ReceivedPraiseMsgInfoBean> receivedPraiseMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);

    @p("/user/api/v1/follow/auth/relation")
    k.b_2<CommonBooleanBean> followUsersCommon(@i_2("authCookie") String uid, @k.c.a_2 long[] uidArray);

    @f_2("/message/api/v1/message/auth/messages")
    k.b_2<CommentMsgInfoBean> commentMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);

    @f_2("/message/api/v1/message/auth/messages")
    k.b_2<AttentionMsgInfoBean> attentionMessages(@i_2("authCookie") String authCookie, @t("start") long start, @t("num") long num, @t("type") int type);
}
