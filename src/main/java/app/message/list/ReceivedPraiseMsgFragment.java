/*
 * Lists likes the user has received and opens either the liker's profile or the liked feed when a
 * row is tapped. Pages come from SnapApi.getPraiseMsgs with msgType and the auth token.
 * isErrorResponse, hasMorePages and getNextIndex steer the parent's paging, and applyResponse
 * appends each entry as view type 23, or adds a placeholder of type 30 when there are none.
 * logObtainMessage takes item events, where 705 targets the user and 100716 the feed, each checked
 * against the user-deleted flag. The chosen target becomes a DeepLinkUrls URI passed to openUri.
 */
package app.message.list;

import retrofit2.Callback;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.ReceivedPraiseMsgInfoBean;
import com.iqiyi.snap.utils.DeepLinkUrls;

import app.net.api.SnapApi;
import app.passport.PassportService;

public class ReceivedPraiseMsgFragment extends MessageListFragment<ReceivedPraiseMsgInfoBean> {

    private int msgType;

    /**
     * Left false, so requestPage goes to the parent's fetch; setting it to true swaps in twenty
     * local rows.
     */
    private boolean useDemoData = false;

    @Override
    protected void requestPage() {
        if (useDemoData) {
            loadDemoData();
        } else {
            super.requestPage();
        }
    }

    private void loadDemoData() {
        String[] strs = new String[20];
        for (int i = 0; i < 20; i++) {
            strs[i] = "nickname--" + i;
        }
        int len = 20;
        // Runs twenty times with 19 - len going 0..19, so the nicknames come out in order; every
        // row shares uid 111 and the same fixed icon, timestamp and cover.
        while (len-- > 0) {
            ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean data = new
                    ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean();
            data.messageContent.uid = 111;
            data.messageContent.nickname = strs[19 - len];
            data.messageContent.icon = "xxx";
            data.messageContent.timestamp = "2019-06-01 13:33";
            data.messageContent.cover = "xxx";
            items2.add(new BaseRvItemInfo(data, 23));
        }

        finishLoad();
        stopLoadingAnimation();
    }

    @Override
    public void logObtainMessage(int what, Object arg) {
        super.logObtainMessage(what, arg);
        // 704 gets no item handling here and returns before arg is cast to an int position.
        if (what == 704) {
            return;
        }
        // Any other message carries the position of the clicked item
        int position = (int) arg;
        // The position indexes getItems(), and that row's data is cast to the praise content bean.
        ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean itemData = (ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean) getItems().get(position).getData();
        // Rows without messageContent ignore both codes.
        if (itemData.messageContent != null) {
            switch (what) {
                case 705: {
                    if (!isItemDeleted(itemData)) {
                        openUserProfile(itemData.messageContent.uid);
                    } else {
                        showTipRes(R.string.user_deleted_tips);
                    }
                    break;
                }
                case 100716: {
                    // The user flag is checked before feedDeleted, so when both are set the
                    // user-deleted tip wins.
                    if (!isItemDeleted(itemData)) {
                        if (itemData.messageContent.feedDeleted) {
                            showTipRes(R.string.feed_has_deleted);
                        } else {
                            openFeed(itemData.messageContent.feedId);
                        }
                    } else {
                        showTipRes(R.string.user_deleted_tips);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void loadPage(long index, int count, Callback<ReceivedPraiseMsgInfoBean> callback) {
        SnapApi.getInstance().getPraiseMsgs(msgType, PassportService.getInstance().getAuthToken(), index, count, callback);
    }

    @Override
    protected boolean hasMorePages(ReceivedPraiseMsgInfoBean response) {
        return response.data.hasMore;
    }

    @Override
    protected long getNextIndex(ReceivedPraiseMsgInfoBean response) {
        return response.data.index;
    }

    @Override
    protected boolean isErrorResponse(ReceivedPraiseMsgInfoBean response) {
        // An error when the response, its code or its data is null, or when the code is not
        // "A00000"; applyResponse reads response.data without a null check.
        if (response == null || response.code == null || (response.code != null && !response.code.contentEquals("A00000")) || response.data == null) {
            return true;
        }
        return false;
    }

    @Override
    protected void applyResponse(ReceivedPraiseMsgInfoBean response) {
        super.applyResponse(response);

        boolean added = false;
        if (response.data.content != null && !response.data.content.isEmpty()) {
            for (ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean data : response.data.content) {
                items2.add(new BaseRvItemInfo(data, 23));
                added = true;
            }
            if (added) {
                return;
            }
        }
        // The placeholder is tagged with the RECEIVED_PRAISE type and used only when the page has
        // no entries.
        items2.add(new BaseRvItemInfo("", MessageOverviewFragment.MessageType.RECEIVED_PRAISE.type, 30));
    }

    /**
     * Only the user flag counts here; feedDeleted is checked separately in the 100716 branch.
     */
    private boolean isItemDeleted(ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean itemData) {
        return itemData.messageContent.userDeleted;
    }

    @Override
    protected String getTitle() {
        return getContext().getResources().getString(R.string.msg_title_received_praise);
    }

    private void openFeed(long feedId) {
        String uriStr = DeepLinkUrls.feedDetailUrl(feedId);
        openUri(uriStr);
    }

    private void openUserProfile(long uid) {
        // The second argument is true only when uid equals the signed-in user's id from
        // PassportService.
        String uriStr = DeepLinkUrls.userCenterUrl(uid, uid == PassportService.getInstance().getUserIdLong());
        openUri(uriStr);
    }

    @Override
    protected void initState() {
        super.initState();

        // The long parameter is narrowed to int by the cast, then sent with every getPraiseMsgs
        // request.
        msgType = (int) getLongParam("msg_type");
    }

}
