/*
 * Retrofit declarations for the main backend cover users, follows, feeds, comments, likes,
 * messages, recommendations, materials, cloud control and ads. Identity travels in headers: the
 * X-Snap-Uid number, the authCookie string, or a header map of long values. Lists page either by
 * index and size or by a value such as a time or feed id. Most methods return a Call that the
 * caller must execute or enqueue, while two return RxJava Singles. Several methods share one path
 * and differ only in parameters, headers or the bean that the response is parsed into.
 */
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

import retrofit2.http.DELETE;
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

public interface MainApi {
    /**
     * The image arrives as a ready-built multipart part, with width and height sent as query
     * values. The Single return type needs an RxJava call adapter registered on the Retrofit
     * instance.
     */
    @Multipart
    @POST("/user/api/v1/user/auth/background_image")
    Single<ResponseBean<Boolean>> uploadBackgroundImage(
            @Header("X-Snap-Uid") long uid,
            @Header("authCookie") String authCookie,
            @Query("width") int width,
            @Query("height") int height,
            @Part MultipartBody.Part image);

    /**
     * The request bean becomes the body through the configured converter, and both identity
     * headers are sent.
     */
    @POST("/feed/api/v1/feed/auth")
    Single<FeedPublishResponseBean> publishFeed(
            @Header("authCookie") String authCookie,
            @Header("X-Snap-Uid") long uid,
            @Body FeedPublishRequestBean requestBean);

    /**
     * 评论
     */
    @POST("/comment/api/v1/comment/auth/publish")
    @Headers("content-type:application/json")
    Call<ResponseBean<Boolean>> publishComment(
            @Header("authCookie") String authCookie,
            @Body FeedCommentPublishVOBean feedCommentPublishVOBean);

    /**
     * This request sends no identity header and no parameter at all.
     */
    @GET("/recommend/api/v1/recommend/rec_guide_users")
    Call<VLoggerInfoBean> recommendGuideUsers();

    /**
     * Returns stickers of one type, paged by a long start index and a page size. The type value
     * fills the {type} path segment.
     */
    @GET("/material/api/v1/sticker/stickersByType/{type}")
    Call<StickerDownloadListBean> stickersByType(@Path("type") int type, @Query("index")long startPos, @Query("size") int size);

    /**
     * configId fills the path and the other values go as query parameters. Retrofit leaves out any
     * String query passed as null.
     */
    @GET("/control/api/v1/control/{configId}")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<CloudControlBean.CloudControlItemBean>> getCloudControl(@Path("configId")int configId
            , @Query("qipuId")long qipuId, @Query("block") String block, @Query("rpage") String rpage, @Query("s2") String s2
    );
    /**
     * Uses the same path as getCloudControl, without the qipuId query.
     */
    @GET("/control/api/v1/control/{configId}")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<CloudControlBean.CloudControlItemBean>> getCloudControlForUser(@Path("configId")int configId
            , @Query("block") String block, @Query("rpage") String rpage, @Query("s2") String s2
    );
    /**
     * Audio list paged by a long index and a size; searchAudio pages the same way, with int values
     * plus a keyword.
     */
    @GET("/material/api/v1/audio/page")
    Call<MusicInfoBean> audioPage(@Query("index") long index, @Query("size") int size);

    /**
     * TemplateRepository.fetchTemplates uses this, passing the device key as dfp; page_index and
     * page_size drive the paging.
     */
    @GET("/material/api/v1/video_template/template_list")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<ListBean<TemplateBean>>> templateList(@Header("X-Snap-Uid") long uid, @Query("page_index") int pageIndex, @Query("page_size") int pageSize, @Query("dfp")String dfp, @Query("template_version") int templateVersion, @Query("muses_env") int musesEnv);

    /**
     * Returns the profile of otherUid, with the caller's uid in X-Snap-Uid. getUserInfoAuth hits
     * the same path and adds authCookie.
     */
    @GET("/user/api/v1/user/user/{uid}")
    Call<UserInfoBean> getUserInfo(@Header("X-Snap-Uid") long uid, @Path("uid") long otherUid);

    /**
     * Returns the feeds of one creator, paged from a long start index with a page size.
     */
    @GET("/feed/api/v1/feed/user/{creatorUid}")
    Call<FeedFollowBean> feedsOfUser(@Header("X-Snap-Uid") long uid, @Path("creatorUid") long otherUid, @Query("index") long startPos, @Query("size") int size);

    /**
     * Registration sends only the two identity headers and no body.
     */
    @POST("/user/api/v1/user/auth/register")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<Boolean>> registerUser(@Header("X-Snap-Uid") long uid, @Header("authCookie") String authCookie);

    /**
     * Reports one feed: feedId fills the path, and both identity headers are sent.
     */
    @POST("/feed/api/v1/feed/auth/{feedId}/report")
    Call<com.iqiyi.snap.service.data.bean.ResponseBean<Boolean>> reportFeed(
            @Header("X-Snap-Uid") long uid,
            @Header("authCookie") String authCookie,
            @Path("feedId") long feedId);

    /**
     * nextPageParam is a string paging value, and Retrofit leaves it out of the URL when it is
     * null.
     */
    @GET("/user/api/v1/user/search_user")
    Call<UserListBean> searchUser(@Header("X-Snap-Uid") long uid, @Query("keyword") String keyword, @Query("nextPageParam") String nextPageParam);

    /**
     * Sends a PUT with the token bean as body. The raw ResponseBody comes back unparsed, and the
     * caller must close it.
     */
    @PUT("/device/api/v1/device/register")
    Call<ResponseBody> registerDevice(@Body TokenRequestBean deviceToken);

    /**
     * 获取未读消息数
     */
    @GET("/message/api/v1/message/auth/messages/counts_sum")
    Call<ResponseBean<Integer>> unreadMessageCount(@Header("authCookie") String authCookie);

    @GET("/material/api/v1/audio/search")
    Call<MusicInfoBean> searchAudio(@Query("keyword") String keyword, @Query("index") int index, @Query("size") int size);

    /**
     * Answers a recommended user, with rec_uid filling the path and only authCookie as identity.
     */
    @GET("/recommend/api/v1/recommend/auth/rec_user_response/{rec_uid}")
    Call<ResponseBean<Boolean>> recommendResponse(@Header("authCookie") String authCookie, @Path("rec_uid") long recUid);

    /**
     * Lists liked feeds, identified by the authCookie header alone and paged by index and size.
     */
    @GET("/feed/api/v1/feed/liked")
    Call<PraisedFeedInfoBean> likedFeeds(@Header("authCookie") String authCookie, @Query("index") long index, @Query("size") int size);

    /**
     * Pages by a followTime value and a size rather than by an index, and uid selects whose list
     * is returned.
     */
    @GET("/user/api/v1/follow/follower/list")
    Call<AttentionMsgInfoBean> followerList(
            @Header("authCookie") String authCookie,
            @Query("followTime") long followTime,
            @Query("size") int size,
            @Query("uid") long uid);
    /**
     * 取消点赞
     */
    @POST("/like/api/v1/like/auth/dislike")
    Call<BoolDataBean> dislikeFeed(@Header("authCookie") String authCookie,@Query("feedId") long feedId,@Query("userId")long userId);

    /**
     * 获取评论列表
     */
    @GET("/comment/api/v1/comment/{feedId}")
    Call<FeedCommentListBean> fetchFeedComments(@Header("authCookie") String authCookie,@Path("feedId") long feedId
            ,@Query("index") long index,@Query("size") int size);

    /**
     * Both feedId and commentId fill path segments, while idsToExclude goes as one string query
     * value.
     */
    @GET("/comment/api/v1/comment/{feedId}/replies/{commentId}")
    Call<FeedReplyListBean> fetchCommentReplies(@Header("authCookie") String authCookie,@Path("feedId") long feedId
            ,@Path("commentId") long commentId,@Query("idsToExclude") String idsToExclude,@Query("index") long index,@Query("size") int size);

    /**
     * 举报用户
     */
    @POST("/user/api/v1/user/auth/report")
    Call<ResponseBean<Boolean>> reportUser(@Header("authCookie") String uid
            , @Query("operator") long otherUid,@Query("reason")String reason,@Query("reportedUid") long reportedUid);

    /**
     * 取消关注用户
     */
    @HTTP(method = "DELETE", path = "/user/api/v1/follow/auth/relation", hasBody = true)
    @Headers("content-type:application/json")
    Call<ResponseBean<Boolean>> unfollowUsers(@Header("authCookie") String uid, @Body long[] uidArray);

    /**
     * Each map entry becomes one header, with its Long value written as text. A null key or value
     * makes Retrofit throw when the request is built.
     */
    @GET("/recommend/api/v1/recommend/rec_user_avatar")
    Call<BloggerHeaderListBean> recommendAvatars(@HeaderMap Map<String, Long> map, @Query("size") int size);

    /**
     * Path values bind by name, so the parameter order does not need to match the
     * {rec_uid}/{rec_feed_id}/{reason} order in the path.
     */
    @GET("/recommend/api/v1/recommend/auth/rec_feed_response/{rec_uid}/{rec_feed_id}/{reason}")
    Call<ResponseBean<Boolean>> reportRecFeedResponse(@HeaderMap Map<String, Long> uidsMap, @Path("rec_feed_id") long rec_feed_id, @Path("rec_uid") long rec_uid, @Path("reason") int reason);

    /**
     * The device id travels as a header, and the ids go as a single id_list query string.
     */
    @GET("/feed/api/v1/feed/remove_from_history")
    Call<ResponseBean<Boolean>> removeFromHistory(@HeaderMap Map<String, Long> uidsMap, @Header("X-Snap-DeviceId") String deviceId, @Query("id_list") String videoId);

    /**
     * Combines a header map, authCookie and paging by int index and size. uidToRankFirst and type
     * go as query values.
     */
    @GET("/recommend/api/v1/recommend/rec_center_aggregation_data")
    Call<BloggerListBean> recCenterBloggers(@HeaderMap Map<String, Long> uidsMap, @Header("authCookie") String authCookies, @Query("uidToRankFirst") String uidToRankFirst, @Query("index") int pageIndex, @Query("size") int size, @Query("type") int type);

    /**
     * Returns the sticker type list as an ArrayList wrapped in ResponseBean, with no parameters.
     */
    @GET("/material/api/v1/sticker/types")
    Call<ResponseBean<ArrayList<StickerDownloadBean.StickerTypeVOBean>>> stickerTypes();

    /**
     * Pages by a createTime value and a size, with creator sent as a query value.
     */
    @GET("/feed/api/v1/feed/user/other/{feedId}")
    Call<FeedFollowBean> otherUserFeeds(@Path("feedId") long uid, @Query("createTime") long createTime,@Query("creator")long creator, @Query("size") int size);

    /**
     * A DELETE with no body; feedId fills the path, and both identity headers are sent.
     */
    @DELETE("/feed/api/v1/feed/auth/{feedId}")
    Call<ResponseBean<Boolean>> deleteFeed(@Header("X-Snap-Uid") long uid,@Header("authCookie") String authCookie,@Path("feedId") long feedId);

    /**
     * Returns the message overview page, identified by authCookie alone.
     */
    @GET("/message/api/v1/message/auth/messages/page")
    Call<HomeMsgOverviewInfoBean> messagePage(@Header("authCookie") String authCookie);
    /**
     * 帖子详情
     */
    @GET("/feed/api/v1/feed/{feedId}")
    Call<FeedDetailBean> feedDetail(@Header("authCookie") String authCookie,@Path("feedId") long feedId);

    /**
     * Has the same query shape as followerList: followTime, size and uid.
     */
    @GET("/user/api/v1/follow/following/list")
    Call<AttentionMsgInfoBean> followingList(
            @Header("authCookie") String authCookie,
            @Query("followTime") long followTime,
            @Query("size") int size,
            @Query("uid") long uid);

    /**
     * likeFeed and dislikeFeed take the same feedId and userId queries, and both POST with no
     * body.
     */
    @POST("/like/api/v1/like/auth/like")
    Call<BoolDataBean> likeFeed(@Header("authCookie") String authCookie, @Query("feedId") long feedId,@Query("userId")long userId);


    /**
     * Pages by index, by a latestFeedId value taken from the idTime argument, and by size.
     */
    @GET("/feed/api/v1/feed/auth/following")
    Call<FeedListBean> followingFeeds(@Header("authCookie") String authCookie, @Query("index") long index, @Query("latestFeedId") long idTime, @Query("size") int size);

    /**
     * Sends a PUT with the id array as body and an explicit JSON content-type header.
     * followUsersCommon sends the same request without that header and parses a CommonBooleanBean.
     */
    @Headers("content-type:application/json")
    @PUT("/user/api/v1/follow/auth/relation")
    Call<ResponseBean<Boolean>> followUsers(@Header("authCookie") String uid, @Body long[] uidArray);

    /**
     * The header map, a device id header, authCookie and three int queries together form the
     * request. dcdu and network are passed through as plain numbers.
     */
    @GET("/feed/api/v1/feed/recommend")
    Call<FeedListBean> recommendFeeds(
        @HeaderMap Map<String, Long> requestMap,
        @Header("X-Snap-DeviceId") String deviceId,
        @Header("authCookie") String authCookie,
        @Query("dcdu") int dcdu,
        @Query("network") int network,
        @Query("size") int size);

    /**
     * Returns a plain list of strings inside ResponseBean, with no parameters.
     */
    @GET("/recommend/api/v1/recommend/rec_search_user")
    Call<ResponseBean<ArrayList<String>>> recSearchUsers();

    /**
     * Uses the same path as getUserInfo, plus the authCookie header.
     */
    @GET("/user/api/v1/user/user/{uid}")
    Call<UserInfoBean> getUserInfoAuth(@Header("X-Snap-Uid") long uid, @Header("authCookie") String authCookie, @Path("uid") long otherUid);

    /**
     * 删除评论
     */
    @DELETE("/comment/api/v1/comment/auth/{comment_id}")
    Call<ResponseBean<Boolean>> deleteComment(@Header("authCookie") String authCookie,@Path("comment_id") long commentId);

    /**
     * Four methods share this messages path and differ only in the bean the body is parsed into.
     * The caller's type value tells these requests apart, while start and num page them.
     */
    @GET("/message/api/v1/message/auth/messages")
    Call<OperationMsgInfoBean> operationMessages(@Header("authCookie") String authCookie, @Query("start") long start, @Query("num") long num, @Query("type") int type);

    @HTTP(method = "DELETE", path = "/user/api/v1/follow/auth/relation", hasBody = true)
    Call<CommonBooleanBean> removeFollowRelations(@Header("authCookie") String uid, @Body long[] uids);

    /**
     * Returns the current advert, with no parameters or headers.
     */
    @GET("/material/api/v1/advertising/get_cur_ad")
    Call<ResponseBean<AdvertsResult>> currentAdvert();

    /**
     * 分享帖子
     */
    @GET("/feed/api/v1/feed/{feedId}/share")
    Call<FeedShareBean> feedShare(@Header("authCookie") String authCookie, @Path("feedId") long feedId);

    /**
     * Sends the same request as operationMessages, parsed as ReceivedPraiseMsgInfoBean.
     */
    @GET("/message/api/v1/message/auth/messages")
    Call<ReceivedPraiseMsgInfoBean> receivedPraiseMessages(@Header("authCookie") String authCookie, @Query("start") long start, @Query("num") long num, @Query("type") int type);

    /**
     * Sends the same PUT as followUsers, without the explicit content-type header.
     */
    @PUT("/user/api/v1/follow/auth/relation")
    Call<CommonBooleanBean> followUsersCommon(@Header("authCookie") String uid, @Body long[] uidArray);

    /**
     * Sends the same request as operationMessages, parsed as CommentMsgInfoBean.
     */
    @GET("/message/api/v1/message/auth/messages")
    Call<CommentMsgInfoBean> commentMessages(@Header("authCookie") String authCookie, @Query("start") long start, @Query("num") long num, @Query("type") int type);

    /**
     * Sends the same request as operationMessages, parsed as AttentionMsgInfoBean.
     */
    @GET("/message/api/v1/message/auth/messages")
    Call<AttentionMsgInfoBean> attentionMessages(@Header("authCookie") String authCookie, @Query("start") long start, @Query("num") long num, @Query("type") int type);
}
