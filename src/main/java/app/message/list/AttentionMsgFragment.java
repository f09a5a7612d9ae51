/*
 * Shows a paged list of new-follower messages. initState reads msg_type, and loadPage sends it
 * with the auth token to SnapApi.getFollowMsgs, while hasMorePages and getNextIndex give the
 * parent class what it needs to step through pages. applyResponse turns each entry into a row of
 * view type 22, or adds a single placeholder row of type 30 when a page has none. Message 704
 * lazily builds and shows a CameraMenuView popup, and the back key closes that popup before the
 * parent handles back.
 */
package app.message.list;

import retrofit2.Callback;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;

import app.net.api.SnapApi;
import app.passport.PassportService;
import c.i.p.d.overlay.CameraMenuView;

public class AttentionMsgFragment extends AttentionListBaseFragment {

    // 请求相关参数
    private int msgType;

    /**
     * Null until the first showPopup and reused after that, so handleBackPressed and dismissPopup
     * check for null before touching it.
     */
    private CameraMenuView popup;

    @Override
    protected void initState() {
        super.initState();

        msgType = (int) getLongParam("msg_type");
    }


    @Override
    protected boolean loadMore() {
        return true;
    }

    // Fills the list with generated demo entries
    @Override
    protected void canLoadMore() {
        boolean[] isFollows = new boolean[20];
        for (int i = 0; i < 20; i++) {
            isFollows[i] = (i % 2 != 0);
        }
        String[] nicknames = new String[20];
        for (int i = 0; i < 20; i++) {
            nicknames[i] = "nickname--" + i;
        }
        int len = 20;

        // len-- > 0 tests before decrementing, so the body runs with len from 19 down to 0, and 19
        // - len walks indices 0..19 in order; odd indices get isFollow true.
        while (len-- > 0) {
            AttentionMsgInfoBean.AttentionMsgDataContentBean contentBean = new AttentionMsgInfoBean.AttentionMsgDataContentBean();
            contentBean.nickname = nicknames[19 - len];
            contentBean.icon = "xxx";
            contentBean.timestamp = "06-01 13:33";
            contentBean.isFollow = isFollows[19 - len];
            items2.add(new BaseRvItemInfo(contentBean, 22));
        }
        // No request is made here, so the load state and the animation are ended directly.
        finishLoad();
        stopLoadingAnimation();
    }

    @Override
    public boolean handleBackPressed() {
        // While the popup is visible the back press is consumed and only closes it.
        if (popup != null && popup.isShowing()) {
            dismissPopup(null);
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    @Override
    public void logObtainMessage(int what, Object arg) {
        super.logObtainMessage(what, arg);
        // Only 704 has extra handling; every code still reaches the parent first.
        if (what == 704) {
            showPopup(getPageLayout());
        }
    }

    @Override
    protected void loadPage(long index, int count, Callback<AttentionMsgInfoBean> callback) {
        SnapApi.getInstance().getFollowMsgs(msgType,
                PassportService.getInstance().getAuthToken(), index, count, callback);
    }

    public void showPopup(ViewGroup parent) {
        // Guarded here and again below, so repeated 704 messages never stack a second show
        // animation on the same popup.
        if (popup != null && popup.isShowing()) {
            return;
        }

        if (popup == null) {
            popup = new CameraMenuView(this, parent);
        }

        if (!popup.isShowing()) {
            popup.showWithAnimation();
        }
    }

    @Override
    protected boolean isDeleted(AttentionMsgInfoBean.AttentionMsgDataContentBean data) {
        return data.messageContent.userDeleted;
    }

    public void dismissPopup(final Runnable action) {
        if (popup != null && popup.isShowing()) {
            popup.dismissAnimated(action);
        }
    }

    @Override
    protected boolean hasMorePages(AttentionMsgInfoBean response) {
        return response.data.hasMore;
    }

    @Override
    protected long getNextIndex(AttentionMsgInfoBean response) {
        return response.data.index;
    }

    @Override
    protected void applyResponse(AttentionMsgInfoBean response) {
        // The parent runs first, and rows are then appended to items2.
        super.applyResponse(response);

        boolean added = false;
        if (response.data.content != null && !response.data.content.isEmpty()) {
            for (AttentionMsgInfoBean.AttentionMsgDataContentBean data : response.data.content) {
                items2.add(new BaseRvItemInfo(data, 22));
                added = true;
            }
            // Example: a page with 3 entries appends three type-22 rows and returns; a null or
            // empty list falls through to one placeholder row tagged with the NEW_ATTENTION type.
            if (added) {
                return;
            }
        }
        items2.add(new BaseRvItemInfo("", MessageOverviewFragment.MessageType.NEW_ATTENTION.type, 30));
    }

    @Override
    protected String getTitle() {
        return getContext().getResources().getString(R.string.msg_title_new_attention);
    }
}
