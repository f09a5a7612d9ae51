/*
 * Shows the paged list of comment notifications. loadPage asks SnapApi for the comments of the
 * msgType read in initState, and applyResponse turns each returned entry into a list row after the
 * base class has updated its paging state. Entries whose copy text matches the plain-comment
 * literal get view type 24 and all others get view type 31. A page with no entries adds one view
 * type 30 placeholder instead. Row events arrive through logObtainMessage, which opens either the
 * commented feed or the commenter's page, or shows a tip when the target is deleted.
 */
package app.message.list;

import app.net.api.SnapApi;
import app.cloudcontrol.CloudControlService;
import app.passport.PassportService;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.CommentMsgInfoBean;
import com.iqiyi.snap.service.data.bean.message.CommentMsgInfoBean.CommentDataBean;
import com.iqiyi.snap.service.data.bean.message.CommentMsgInfoBean.CommentMsgDataContentBean;
import com.iqiyi.snap.service.data.bean.message.CommentMsgInfoBean.CommentMsgDataContentCoreBean;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.List;
import retrofit2.Callback;

public class CommentMsgFragment extends MessageListFragment<CommentMsgInfoBean> {
    /**
     * Read from the msg_type page parameter in initState and sent unchanged with every page
     * request.
     */
    private int msgType;
    private boolean useMockData = false;

    /**
     * Builds 20 fake rows into items2 and publishes them itself without going through the network
     * callback, so finishLoad and stopLoadingAnimation have to be called here.
     */
    private void loadMockComments() {
        String[] nicks = new String[20];
        String[] comments = new String[20];
        for (int i = 0; i < 20; i++) {
            nicks[i] = "nickname--" + i;
            comments[i] = "\u8fd9\u662f\u4e00\u6761\u6d88\u606f\u8bc4\u8bba--\u5404\u4e2a\u8bc4\u8bba\u6d88\u606f\u5f88\u7cbe\u5f69\u5404\u4e2a\u8bc4\u8bba\u6d88\u606f\u5f88\u7cbe\u5f69\u5404\u4e2a\u8bc4\u8bba\u6d88\u606f\u5f88\u7cbe\u5f69\u5404\u4e2a\u8bc4\u8bba\u6d88\u606f\u5f88\u7cbe\u5f69\u5404\u4e2a\u8bc4\u8bba\u6d88\u606f\u5f88\u7cbe\u5f69\u5404\u4e2a\u8bc4\u8bba\u6d88\u606f\u5f88\u7cbe\u5f69xxxxxxxxEnd"
                    + i;
        }
        // i runs from 20 down to 1, so 20 - i walks the arrays from index 0 to 19 in order.
        for (int i = 20; i > 0; i--) {
            CommentMsgDataContentBean contentBean = new CommentMsgDataContentBean();
            CommentMsgDataContentCoreBean coreBean = new CommentMsgDataContentCoreBean();
            coreBean.comment = new CommentDataBean();
            contentBean.messageContent = coreBean;
            CommentDataBean comment = coreBean.comment;
            comment.commentContent = comments[20 - i];
            coreBean.copy = "评论了你的作品";
            coreBean.uid = 111;
            coreBean.nickname = nicks[20 - i];
            coreBean.icon = "xxx";
            coreBean.timestamp = "06-01 13:33";
            coreBean.cover = "xxx";
            // Two rows become replies with view type 31: i = 10 gives row index 10, and i = 11 in
            // the next branch gives row index 9. Every other row is a plain comment with view type
            // 24.
            if (i - 1 == 9) {
                coreBean.copy = "回复了你的评论";
                comment.topCommentContent = "\u5bf9\u7684\u5440\u5bf9\u7684\u5440\u5bf9\u7684\u5440\u5bf9\u7684\u5440\u5bf9\u5440\u5bf9\u5440\u5bf9\u5440\u5bf9\u5440\u5bf9\u5440\u5bf9\u5440\u55ef\u5462\u55ef\u55ef\u55ef\u55ef\u5462\u5462\u55ef\u5462";
                coreBean.topNickname = "ddd大";
                coreBean.commentDeleted = false;
                items2.add(new BaseRvItemInfo(contentBean, 31));
            } else if (i - 1 == 10) {
                coreBean.copy = "回复了你的评论";
                comment.topCommentContent = "\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u7684\u662f\u4e8b\u5b9e\u662f\u4e8b\u5b9e\u4e0a\u7684";
                coreBean.topNickname = "ddd大哈哈哈哈哈哈哈哈哈";
                coreBean.commentDeleted = false;
                items2.add(new BaseRvItemInfo(contentBean, 31));
            } else {
                items2.add(new BaseRvItemInfo(contentBean, 24));
            }
        }
        // finishLoad copies items2 into the displayed list and clears the refreshing flag.
        finishLoad();
        stopLoadingAnimation();
    }

    private void openCommentDetail(long feedId, long commentId) {
        openUri(DeepLinkUrls.feedDetailUrlWithComment(feedId, false, commentId, -1L, null));
    }

    private boolean isFeedDeleted(CommentMsgDataContentBean contentBean) {
        return contentBean.messageContent.feedDeleted;
    }

    private boolean isUserDeleted(CommentMsgDataContentBean contentBean) {
        return contentBean.messageContent.userDeleted;
    }

    /**
     * The second argument is true only when uid2 equals the signed-in user's id.
     */
    private void openUserPage(long uid2) {
        openUri(DeepLinkUrls.userCenterUrl(uid2, uid2 == PassportService.getInstance().getUserIdLong()));
    }

    /**
     * Runs after the base handling. Code 704 and a null position are ignored, 703 opens the
     * comment thread of the row's feed, 100716 opens the commenter's page, and any other code
     * returns without action. The position indexes the displayed list from getItems(), not items2.
     */
    @Override
    public void logObtainMessage(int what, Object arg) {
        super.logObtainMessage(what, arg);
        if (what != 704 && arg != null) {
            int position = ((Integer) arg).intValue();
            CommentMsgDataContentBean contentBean = (CommentMsgDataContentBean) getItems().get(position).getData();
            if (contentBean.messageContent != null) {
                // Two paths fall through to the same user_deleted_tips message: the 703 path with
                // a deleted feed, via break, and the 100716 path with a deleted user.
                if (what != 100716) {
                    switch (what) {
                        case 703:
                            if (!isFeedDeleted(contentBean)) {
                                // Passes the comment's rootCommentId, or -1 when the message
                                // carries no comment object.
                                openCommentDetail(contentBean.messageContent.feedId, contentBean.messageContent.comment != null ? contentBean.messageContent.comment.rootCommentId : -1);
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                } else if (!isUserDeleted(contentBean)) {
                    openUserPage(contentBean.messageContent.uid);
                    return;
                }
                showTipRes(R.string.user_deleted_tips);
            }
        }
    }

    @Override
    protected void loadPage(long index, int count, Callback<CommentMsgInfoBean> callback) {
        SnapApi.getInstance().getCommentMsgs(this.msgType, PassportService.getInstance().getAuthToken(), index, count, callback);
    }

    @Override
    protected boolean hasMorePages(CommentMsgInfoBean response) {
        return response.data.hasMore;
    }

    @Override
    protected long getNextIndex(CommentMsgInfoBean response) {
        return response.data.index;
    }

    /**
     * A response is accepted only when it is non-null, its code equals A00000 and data is
     * non-null. Anything else makes the callback discard stale items instead of applying the
     * response.
     */
    @Override
    protected boolean isErrorResponse(CommentMsgInfoBean response) {
        return response == null || response.code == null || !((response.code == null || response.code.contentEquals("A00000")) && response.data != null);
    }

    /**
     * The super call runs first. During a refresh it empties items2, since the keep count is 0,
     * and it stores the next index and hasMore. So the rows added below replace the old list on a
     * refresh and are appended to it on later pages.
     */
    @Override
    protected void applyResponse(CommentMsgInfoBean response) {
        super.applyResponse(response);
        boolean contentEmpty = true;
        List<CommentMsgDataContentBean> list = response.data.content;
        if (list != null && !list.isEmpty()) {
            for (CommentMsgDataContentBean contentBean : response.data.content) {
                contentEmpty = false;
                // messageContent and its copy must be non-null for every entry, because the row
                // type is chosen by an exact match of copy against the plain-comment literal.
                if (contentBean.messageContent.copy.equals("评论了你的作品")) {
                    items2.add(new BaseRvItemInfo(contentBean, 24));
                } else {
                    items2.add(new BaseRvItemInfo(contentBean, 31));
                }
            }
        }
        // The placeholder carries an empty string and the COMMENT message type value (2), with
        // view type 30.
        if (contentEmpty) {
            items2.add(new BaseRvItemInfo("", Integer.valueOf(MessageOverviewFragment.MessageType.COMMENT.type), 30));
        }
    }

    @Override
    protected String getTitle() {
        return getContext().getResources().getString(R.string.msg_title_comment);
    }

    @Override
    protected void initState() {
        super.initState();
        // The parameter is a long and is narrowed to int. This runs from the base initViews before
        // the title bar and pull refresh are set up.
        this.msgType = (int) getLongParam("msg_type");
        CloudControlService.getInstance().fetchDefault(CloudControlService.Scene.Comment, getPageExtra(), "", getStatisticParent().rpage);
    }

    @Override
    protected void requestPage() {
        // The mock path skips the base connectivity check and loading dialog.
        if (this.useMockData) {
            loadMockComments();
        } else {
            super.requestPage();
        }
    }
}
