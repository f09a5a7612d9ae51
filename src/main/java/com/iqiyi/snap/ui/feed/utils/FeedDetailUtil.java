/*
 * Helpers for the feed detail screen: reading and writing window brightness, locating a comment or
 * reply by id, building initial reply paging state, and switching an orientation listener on or
 * off. It also holds small adapters for Retrofit callbacks and animation listeners. Each lookup
 * returns the found item paired with its index, or null when nothing matches. The reply lookup
 * spans a comment's inline replies and the replies kept in a ReplyState map keyed by comment id.
 * The helpers are static and share no state.
 */
package com.iqiyi.snap.ui.feed.utils;

import android.animation.Animator;
import android.app.Activity;
import android.util.Pair;
import android.view.WindowManager;
import android.view.animation.Animation;

import app.passport.PassportService;
import app.system.SystemInfoService;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.ScreenOrientationListener;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.service.data.bean.feed.FeedReplyListBean;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedDetailUtil {

    /**
     * Does nothing when the activity, window or attributes are missing. The attributes are passed
     * back through setAttributes because editing the LayoutParams object alone does not update the
     * window.
     */
    public static void setScreenBrightness(Activity act, float brightness) {
        if(act == null || act.getWindow() == null || act.getWindow().getAttributes() == null) {
            return;
        }

        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        act.getWindow().setAttributes(lp);
    }

    /**
     * Returns 0 without a window. A system brightness of 128 becomes 128 / 255 ≈ 0.502, matching
     * the window's 0-to-1 scale.
     */
    public static float getScreenBrightness(Activity act) {
        if(act == null || act.getWindow() == null || act.getWindow().getAttributes() == null) {
            return 0;
        }
        float result = act.getWindow().getAttributes().screenBrightness;
        // a negative window value means the system brightness is in effect
        if(result < 0) {
            result = (float) SystemInfoService.getInstance().getScreenBrightness() / 255f;
        }
        return result;
    }

    /**
     * The index keeps counting across both sources. With two inline replies, a match on the first
     * reply in the stored state returns index 2. The state is looked up by the parent comment's
     * id.
     */
    public static Pair<FeedReplyListBean.FeedReplyListItemBean, Integer> findReplyPosition(FeedCommentListBean.FeedCommentListItemBean comm, Map<Long, FeedDetailFragment.ReplyState> replyStateMap, long commentId) {
        int i = 0;
        if (comm.replies != null) {
            for (FeedReplyListBean.FeedReplyListItemBean replyItemBean : comm.replies) {
                if (replyItemBean.id == commentId) {
                    return new Pair<>(replyItemBean, i);
                }
                i++;
            }
        }
        FeedDetailFragment.ReplyState oldRplState = replyStateMap.get(comm.id);
        if (oldRplState != null) {
            for (FeedReplyListBean.FeedReplyListItemBean replyItemBean : oldRplState.replies) {
                if (replyItemBean.id == commentId) {
                    return new Pair<>(replyItemBean, i);
                }
                i++;
            }
        }

        return null;
    }

    /**
     * Rows whose data is not a comment bean are skipped. The returned index is still the row's
     * position in itemList, so skipped rows are counted in it.
     */
    public static Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> findCommentPosition(ArrayList<BaseRvItemInfo> itemList, long commentId) {
        for (int i = 0; i < itemList.size(); i++) {
            BaseRvItemInfo itemInfo = itemList.get(i);
            if (itemInfo.getData() == null || !(itemInfo.getData() instanceof FeedCommentListBean.FeedCommentListItemBean)) {
                continue;
            }
            FeedCommentListBean.FeedCommentListItemBean item = (FeedCommentListBean.FeedCommentListItemBean) itemInfo.getData();
            if (item.id == commentId) {
                return new Pair<>(item, i);
            }
        }
        return null;
    }

    /**
     * Starts paging at cursor 0 with prevCursor equal to it and shows at most two replies. Five
     * inline replies give visibleCount 2, one gives 1, and a null list gives 0.
     */
    public static FeedDetailFragment.ReplyState createDetailState(FeedCommentListBean.FeedCommentListItemBean detailBean) {
        FeedDetailFragment.ReplyState rplSt = new FeedDetailFragment.ReplyState();
        rplSt.cursor = 0;
        rplSt.prevCursor = rplSt.cursor;
        rplSt.visibleCount = detailBean.replies != null? detailBean.replies.size() : 0;
        rplSt.visibleCount = Math.min(rplSt.visibleCount, 2);
        return rplSt;
    }

    /**
     * When asked to enable a listener that cannot detect orientation, it keeps the listener
     * disabled and logs a warning.
     */
    public static void setOrientationListenerEnabled(ScreenOrientationListener listener, boolean enable) {
        if(enable){
            if(listener.canDetectOrientation()) {
                listener.enable();
            }else{
                listener.disable();
                Logger.logWarning("FeedDetailUtil", "setOrientationListenerEnabled : orientationListener.canDetectOrientation = false !");
            }
        }else{
            listener.disable();
        }
    }

    // reports success only for an HTTP 200 response with a body
    public abstract static class ResponseCallback<T> implements Callback<T> {
        /**
         * On transport failure this receives false and null. Otherwise it receives the success
         * flag and the response body, which should only be relied on when the flag is true.
         */
        public abstract void onResult(boolean success, T result);

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            onResult(false, null);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            onResult(response != null && response.code() == 200 && response.body() != null, response.body());
        }
    }

    /**
     * No-op listener, so a subclass overrides only the callbacks it needs; EmptyAnimationListener
     * below does the same for view Animations.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator arg0) {}

        @Override
        public void onAnimationEnd(Animator arg0) {}

        @Override
        public void onAnimationRepeat(Animator arg0) {}

        @Override
        public void onAnimationStart(Animator arg0) {}
    }

    public static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    /**
     * Missing detail, data or user counts as followed (true), whereas isSelf treats the same gaps
     * as not self (false).
     */
    public static boolean isFollowed(FeedDetailBean detailBean) {
        if (detailBean == null || detailBean.data == null || detailBean.data.user == null) {
            return true;
        }
        return detailBean.data.user.followed;
    }

    public static boolean isSelf(FeedDetailBean detailBean) {
        if (detailBean == null || detailBean.data == null || detailBean.data.user == null) {
            return false;
        }
        // True only when the author's uid equals the signed-in user's id from PassportService.
        if(detailBean.data.user.uid == PassportService.getInstance().getUserIdLong()) {
            return true;
        }
        return false;
    }

    /**
     * Copies reply ids in list order into a primitive array. A null bean or reply list yields an
     * empty array, never null.
     */
    public static long[] getReplyIds(FeedCommentListBean.FeedCommentListItemBean detailBean) {
        List<Long> replyIds = new ArrayList<>();
        if (detailBean != null && detailBean.replies != null) {
            for (FeedReplyListBean.FeedReplyListItemBean replyItem : detailBean.replies) {
                replyIds.add(replyItem.id);
            }
        }

        long[] ids = new long[replyIds.size()];
        for (int i = 0; i < replyIds.size(); i++) {
            ids[i] = replyIds.get(i);
        }
        return ids;
    }

    /**
     * Runs br1 when the condition holds and br2 otherwise, skipping a null branch. It returns the
     * condition so the call can be used inside an expression.
     */
    public static boolean runBranch(boolean condition, Callback2 br1, Callback2 br2) {
        if (condition) {
            if (br1 != null) {
                br1.run();
            }
        } else {
            if (br2 != null) {
                br2.run();
            }
        }
        return condition;
    }

    public interface Callback2 {
        void run();
    }
}
