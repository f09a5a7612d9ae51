/*
 * Builds placeholder comments and replies for the signed-in user and schedules canned success
 * callbacks on the Android main thread after a delay. nextId hands out ids from a reserved range
 * near Long.MAX_VALUE, and isTempId recognizes that same range, so items built with those ids can
 * be told apart from others. No other state is shared between the methods.
 */
package com.iqiyi.snap.ui.feed.utils;

import app.passport.PassportService;
import app.system.SystemInfoService;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedReplyListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedDataFactory {
    // temporary ids are handed out counting up from just below Long.MAX_VALUE
    private static long nextTempId = Long.MAX_VALUE - 1000;

    /**
     * Returns the counter and then advances it. The first call gives Long.MAX_VALUE - 1000 and
     * leaves the counter at Long.MAX_VALUE - 999.
     */
    public static long nextId() {
        return nextTempId++;
    }

    /**
     * The comment carries the caller's id and content, the current time as formatted by
     * formatTime, and the signed-in user's id and nickname from PassportService.
     */
    public static FeedCommentListBean.FeedCommentListItemBean createComment(long tempId, String content) {
        FeedCommentListBean.FeedCommentListItemBean fakeComment = new FeedCommentListBean.FeedCommentListItemBean();
        fakeComment.id = tempId;
        fakeComment.content = content;
        fakeComment.addTime = formatTime(SystemInfoService.getInstance().currentTimeMillis());
        fakeComment.userInfo = new FeedCommentListBean.FeedCommentListItemUserBean();
        fakeComment.userInfo.uid = PassportService.getInstance().getUserIdLong();
        fakeComment.userInfo.uname = PassportService.getInstance().getNickname();
        fakeComment.userInfo.icon = PassportService.getInstance().getDeviceCode();
        return fakeComment;
    }

    /**
     * The reply targets replyTargetId unless it is 0, in which case tempReplyTargetId is used. For
     * example, tempReplyTargetId 7 with replyTargetId 0 gives replyCommentId 7.
     */
    public static FeedReplyListBean.FeedReplyListItemBean createReply(long tempReplyTargetId, long replyTargetId, long tempId, String content) {
        FeedReplyListBean.FeedReplyListItemBean fakeReply = new FeedReplyListBean.FeedReplyListItemBean();
        fakeReply.id = tempId;
        fakeReply.content = content;
        fakeReply.addTime = formatTime(SystemInfoService.getInstance().currentTimeMillis());
        fakeReply.userInfo = new FeedCommentListBean.FeedCommentListItemUserBean();
        fakeReply.userInfo.uname = PassportService.getInstance().getNickname();
        fakeReply.userInfo.uid = PassportService.getInstance().getUserIdLong();
        fakeReply.replyCommentId = replyTargetId != 0 ? replyTargetId : tempReplyTargetId;
        return fakeReply;
    }

    /**
     * Creates a new formatter on each call, using the default locale and time zone, so no
     * formatter instance is shared between calls.
     */
    public static String formatTime(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(timestamp));
    }

    /**
     * After 1000 ms on the main thread, hands the callback a success Response wrapping a
     * ResponseBean whose data is true; the Call argument is null.
     */
    public static void delayedResponse(long id, long tempId, long tempReplyId, Callback<ResponseBean<Boolean>> callback) {
        final ResponseBean<Boolean> responseBean = new ResponseBean<>();
        responseBean.data = true;
        AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onResponse(null, Response.success(responseBean)), 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Same pattern with a plain true body and a 1 ms delay. The callback still runs later on the
     * main thread, never inside this call.
     */
    public static void delayedBooleanResponse(String content, Callback<Boolean> callback) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onResponse(null, Response.success(true)), 1, TimeUnit.MILLISECONDS);
    }

    /**
     * Matches every id from Long.MAX_VALUE - 1000 upward, which is nextId's starting value and
     * every value it counts up to.
     */
    public static boolean isTempId(long numId) {
        return (numId >= Long.MAX_VALUE - 1000);
    }

}
