/*
 * Process-wide singleton, created lazily by the holder class on the first getInstance call, that
 * drives feed actions on a user's feed. showMoreMenu offers one menu entry, either delete or
 * report. Delete opens a confirmation dialog whose listeners call deleteFeed. Report calls
 * reportFeed directly, and each request's result returns through a Retrofit callback into a
 * FeedDataManager.ResultCallback. Feed-follow replies from loadFeedFollow are pushed into
 * requestSubject and read through observeFeedFollow.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.view.ViewGroup;

import app.net.api.SnapApi;
import app.feed.data.FeedDataManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import retrofit2.Response;

public class FeedInfoManager {
    String tag = "FeedInfoDataManager";
    /**
     * A PublishSubject passes on only the responses that arrive after a subscriber has subscribed.
     */
    PublishSubject<Response<FeedFollowBean>> requestSubject = PublishSubject.create();
    /**
     * Shared with the dialog button listeners, which dismiss it through this field.
     */
    UiAlertDialog deleteDialog;
    private MenuView loadingDialog;

    public static FeedInfoManager getInstance() {
        return FeedInfoManagerHolder.instance;
    }

    /**
     * afterDismiss runs only when the menu is open. If no menu is showing, the runnable is never
     * run.
     */
    final void runAfterLoading(Runnable afterDismiss) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissWithAnimation(afterDismiss);
        }
    }

    private FeedFollowBean.FeedFollowDataBean extractFeedFollow(Response<FeedFollowBean> response) {
        return response.body() != null ? response.body().data : null;
    }

    private boolean isSuccess(Response<FeedFollowBean> response) {
        return response.code() == 200;
    }

    public void loadFeedFollow(long feedId, long entityId, int le) {
        SnapApi.getInstance().getFeedFollows(feedId, entityId, le, new FeedFollowCallback(this));
    }

    public void deleteFeed(long j, FeedDataManager.ResultCallback resultCallback) {
        Logger.logDebug(tag, "" + j);
        SnapApi.getInstance().followUser(j, new DeleteFeedCallback(this, resultCallback));
    }

    public void reportFeed(long j, FeedDataManager.ResultCallback resultCallback) {
        SnapApi.getInstance().getRelation(j, new ReportFeedCallback(this, resultCallback));
    }

    public void showDeleteDialog(BaseFragment fragment, long feedId, FeedActionCallback callback) {
        // While a delete dialog is showing, a new request is ignored, including its feed id and
        // callback.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
            builder.setMessage(R.string.works_delete_video_tips);
            builder.setFirstButton(R.string.common_cancel, new DeleteCancelListener(this));
            builder.setThirdButton(R.string.feed_delete_confirm_ok, new DeleteClickListener(this, feedId, fragment, callback));
            deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    public void showMoreMenu(BaseUiFragment fragment, ViewGroup rootView, long feedId, boolean isDelete, FeedActionCallback callback) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new MenuView(fragment, rootView);
            // The single entry is labeled delete or report according to isDelete, and the same
            // flag later picks the branch in ReportMenuClickListener.
            loadingDialog.addItem(isDelete ? R.string.works_delete_video : R.string.feed_report, new ReportMenuClickListener(this, isDelete, fragment, feedId, callback));
            loadingDialog.populateButtons();
            if (!loadingDialog.isShowing()) {
                loadingDialog.showWithAnimation();
            }
        }
    }

    /**
     * Emits only responses that pass isSuccess and carry a data bean, mapped to that bean.
     */
    public Observable<FeedFollowBean.FeedFollowDataBean> observeFeedFollow() {
        return requestSubject.filter((Predicate<Response<FeedFollowBean>>) r -> isSuccess(r) && extractFeedFollow(r) != null).map(this::extractFeedFollow);
    }

    public interface FeedActionCallback {
        void onResult(Object feedId);
    }

    private static final class FeedInfoManagerHolder {
        private static FeedInfoManager instance = new FeedInfoManager();
    }
}
