/*
 * Concrete list screen that shows either the accounts a target user follows or that user's
 * followers, chosen by the is_attention_page parameter; the target comes from the uid parameter
 * read in initState. Pages are fetched with followingList or followerList and continue from the
 * followTime of the last entry. Each entry becomes a row of type 27 or 28, and an empty page adds
 * a single type 30 row whose payload is a message type chosen by page kind and by whether the list
 * is the signed-in user's. A lazily created CameraMenuView popup is closed first on back press.
 */
package app.message.list;

import android.view.ViewGroup;

import app.net.api.SnapApi;
import c.i.p.d.overlay.CameraMenuView;
import app.passport.PassportService;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.List;

import retrofit2.Callback;

public class AttentionListFragment extends AttentionListBaseFragment {
    /**
     * Uid of the account whose list is shown; isOwnList compares it with the signed-in uid.
     */
    private long targetUid;

    private CameraMenuView popup;

    private boolean isAttentionPage = true;

    private void addEmptyItem() {
        // Picks one of four cases: following or followers, each for the user's own list or someone
        // else's. For example, another user's followers page gives FANS_GUEST's type.
        int type = (isAttentionPage ? (isOwnList()
                ? MessageOverviewFragment.MessageType.ATTENTION_MASTER : MessageOverviewFragment.MessageType.ATTENTION_GUEST)
                : (isOwnList()
                ? MessageOverviewFragment.MessageType.FANS_MASTER : MessageOverviewFragment.MessageType.FANS_GUEST)).type;
        items2.add(new BaseRvItemInfo(
                "",
                Integer.valueOf(type),
                30
        ));
    }

    @Override
    public void setupTitleBar() {
        super.setupTitleBar();
        getTitleLayout().setLongClickable(false);
    }

    /**
     * false makes the base class read uid and follow state directly from each item rather than
     * from messageContent.
     */
    @Override
    protected boolean loadMore() {
        return false;
    }

    @Override
    protected boolean trimStaleItems() {
        return true;
    }

    // Fills the list with placeholder entries instead of server data
    @Override
    protected void canLoadMore() {
        String[] strings = new String[5];
        boolean[] follows = new boolean[5];
        boolean[] follow_mes = new boolean[5];
        for (int i = 0; i < 5; i++) {
            strings[i] = "nickname--" + i;
            follows[i] = true;
            follow_mes[i] = true;
        }

        // After the loop, all five entries are followed and follow back. These lines make entry 0
        // not followed and entry 1 not following back, so the rows show mixed states; entry 2
        // keeps the defaults.
        follows[0] = false;
        follows[1] = true;
        follow_mes[1] = false;
        follows[2] = true;
        follow_mes[2] = true;

        // i runs from 5 down to 1, so 5 - i indexes the arrays from 0 to 4 in order.
        for (int i = 5; i > 0; i--) {
            AttentionMsgInfoBean.AttentionMsgDataContentBean data = new AttentionMsgInfoBean.AttentionMsgDataContentBean();
            data.nickname = strings[5 - i];
            data.icon = "xxx";
            data.followed = 999;
            data.feedCount = 23;
            data.isFollow = follows[5 - i];
            data.isFollowMe = follow_mes[5 - i];
            if (isAttentionPage) {
                items2.add(new BaseRvItemInfo(data, 27));
            } else {
                items2.add(new BaseRvItemInfo(data, 28));
            }

        }
        // Loading ends at once, since no request is pending.
        finishLoad();
        stopLoadingAnimation();
    }

    public boolean isOwnList() {
        return (PassportService.getInstance().getUserIdLong() == targetUid);
    }

    @Override
    public boolean handleBackPressed() {
        // An open popup consumes the back press by closing, so the screen stays.
        if (popup != null && popup.isShowing()) {
            dismissPopup(null);
            return true;
        }

        return super.handleBackPressed();
    }

    @Override
    public void logObtainMessage(int what, Object args) {
        super.logObtainMessage(what, args);

        switch (what) {
            case 704:

                // Code 704 acts only on the user's own list. On the followers page it sets the
                // current layout type again; on the following page it opens the recommended
                // blogger link and closes this screen.
                if (isOwnList()) {
                    if (!isAttentionPage) {
                        setLayoutType(getLayoutType());
                    } else {
                        openUri(DeepLinkUrls.recommendBloggerUrl(0));
                        finishActivity();
                    }
                }


                break;

        }
    }

    @Override
    protected void loadPage(long index, int count, Callback<AttentionMsgInfoBean> callback) {
        if (isAttentionPage) {
            SnapApi.getInstance().followingList(PassportService.getInstance().getAuthToken(), index, count, targetUid, callback);
        } else {
            SnapApi.getInstance().followerList(PassportService.getInstance().getAuthToken(), index, count, targetUid, callback);
        }
    }

    public void showPopup(ViewGroup parent) {
        if (popup != null && popup.isShowing()) {
            return;
        }

        // The popup is created once and reused on later calls.
        if (popup == null) {
            popup = new CameraMenuView(this, parent);
        }

        if (!popup.isShowing()) {
            popup.showWithAnimation();
        }
    }

    @Override
    protected boolean isDeleted(AttentionMsgInfoBean.AttentionMsgDataContentBean content) {
        return content.deleted;
    }

    public void dismissPopup(Runnable onDismissed) {
        if (popup != null && popup.isShowing()) {
            popup.dismissAnimated(onDismissed);
        }
    }

    @Override
    protected boolean isIndexValid(long index) {
        // Rejects negative indexes, including the -1 that getNextIndex returns for an empty page.
        return index >= 0;
    }

    @Override
    protected boolean hasMorePages(AttentionMsgInfoBean response) {
        return response.data.hasMore;
    }

    @Override
    protected long getNextIndex(AttentionMsgInfoBean response) {
        // Paging continues from the followTime of the last entry. For example, entries with
        // followTime 500, 420 and 310 give 310 as the next index, and no entries give -1.
        return (response.data.content != null
                && !response.data.content.isEmpty())
                ? response.data.content.get(response.data.content.size() - 1).followTime
                : -1;
    }

    @Override
    protected void applyResponse(AttentionMsgInfoBean response) {
        // The super call runs first, then rows are appended to items2 in server order.
        super.applyResponse(response);

        boolean hasItems = false;
        if (response.data.content != null && !response.data.content.isEmpty()) {
            for (AttentionMsgInfoBean.AttentionMsgDataContentBean msg : response.data.content) {
                hasItems = true;
                int type = isAttentionPage ? 27 : 28;
                items2.add(new BaseRvItemInfo(msg, type));
            }
        }

        // A missing or empty content list still shows exactly one row, the empty-state item.
        if (!hasItems) {
            addEmptyItem();
        }
    }

    @Override
    protected long getInitialIndex() {
        return 0;
    }

    @Override
    protected String getTitle() {
        int resId;
        if (isAttentionPage) {
            resId = isOwnList()
                    ? R.string.msg_title_attention_master : R.string.msg_title_attention_guest;
        } else {
            resId = isOwnList()
                    ? R.string.msg_title_fans_master : R.string.msg_title_fans_guest;
        }
        return getContext().getResources().getString(resId);
    }

    @Override
    protected void initState() {
        super.initState();

        // targetUid must be set here before isOwnList, getTitle or loadPage use it.
        isAttentionPage = getBooleanParam("is_attention_page");
        targetUid = getLongParam("uid");
    }
}
