/*
 * Process-wide singleton, created lazily by the holder class, that handles user-profile actions.
 * loadUserInfo starts a SnapApi request with a UserInfoCallback, and observeUserInfo exposes what
 * reaches requestSubject. showMoreMenu offers a follow/unfollow entry and a report entry.
 * showReportDialog asks for confirmation before ReportConfirmListener sends the report.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.view.ViewGroup;

import app.net.api.SnapApi;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.CommonLoadingView;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import retrofit2.Response;

public class UserInfoManager {
    String tag = "UserInfoDataManager";
    /**
     * Subscribers see only responses pushed after they subscribe.
     */
    PublishSubject<Response<UserInfoBean>> requestSubject = PublishSubject.create();
    /**
     * Shared with ReportCancelListener and ReportConfirmListener, which dismiss it through this
     * field.
     */
    UiAlertDialog reportDialog;
    private MenuView loadingDialog;

    private static final class UserInfoManagerHolder {
        private static UserInfoManager instance = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.instance;
    }

    /**
     * afterDismiss runs only when the menu is open; otherwise it is never run.
     */
    final void runAfterLoading(Runnable afterDismiss) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissWithAnimation(afterDismiss);
        }
    }

    private UserInfoBean.UserInfoDataBean extractUserInfo(Response<UserInfoBean> response) {
        return response.body() != null ? response.body().data : null;
    }

    private boolean isSuccess(Response<UserInfoBean> response) {
        return response.code() == 200;
    }

    public void loadUserInfo(long userId, boolean searchFollowState, CommonLoadingView loadingView) {
        SnapApi.getInstance().getUserInfo(userId, searchFollowState, new UserInfoCallback(this, searchFollowState, loadingView));
    }

    public void showReportDialog(BaseFragment fragment, long feedId) {
        // While a report dialog is showing, a new request is ignored, including its feed id.
        if (reportDialog == null || !reportDialog.isShowing()) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
            builder.setMessage(R.string.feedlist_report_comfirm);
            builder.setFirstButton(R.string.common_cancel, new ReportCancelListener(this));
            builder.setThirdButton(R.string.feedlist_report_comfirm_ok, new ReportConfirmListener(this, feedId, fragment));
            reportDialog = builder.create();
            reportDialog.show();
        }
    }

    public void showMoreMenu(BaseUiFragment fragment, UiFeedInfo uiFeedInfo, ViewGroup rootView) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new MenuView(fragment, rootView);
            // The label follows uiFeedInfo.followed at the moment the menu is built: unfollow when
            // already followed, follow otherwise.
            loadingDialog.addItem(uiFeedInfo.followed ? R.string.msg_cancel_follow_negative_btn : R.string.feed_detail_follow, new MoreMenuClickListener(this, fragment, uiFeedInfo));
            loadingDialog.addItem(R.string.feedlist_report, new ReportClickListener(this, fragment, uiFeedInfo));
            loadingDialog.populateButtons();
            if (!loadingDialog.isShowing()) {
                loadingDialog.showWithAnimation();
            }
        }
    }

    /**
     * Only responses that pass isSuccess (value 200) reach subscribers. They are mapped to their
     * data bean; responses without one are skipped.
     */
    public Observable<UserInfoBean.UserInfoDataBean> observeUserInfo() {
        return requestSubject.filter((Predicate<Response<UserInfoBean>>) r -> isSuccess(r) && extractUserInfo(r) != null).map(this::extractUserInfo);
    }
}
