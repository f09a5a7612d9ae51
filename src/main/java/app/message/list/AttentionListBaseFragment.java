/*
 * Shared base for list screens of followed or following users, built on MessageListFragment. Item
 * taps are dispatched by message code: one code opens the user's profile, and another either
 * follows the user or asks to unfollow through a confirmation dialog whose listeners are separate
 * classes. Follow and unfollow go through SnapApi with the current auth token. Their callbacks use
 * findPositions, setFollowState and notifyItemsChanged to update every row showing that user.
 * Subclasses decide, through loadMore, whether follow state and uid are read from the item itself
 * or from its nested messageContent.
 */
package app.message.list;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.passport.PassportService;
import app.net.api.SnapApi;

public abstract class AttentionListBaseFragment extends
        MessageListFragment<AttentionMsgInfoBean >{


    /**
     * The unfollow dialog built last; its button listeners dismiss it through this field.
     */
    UiAlertDialog dialog;
    // When set, requestPage shows placeholder data instead of loading from the server
    protected boolean useDemoData = false;
    // 显示取消关注对话框
    AtomicBoolean isDialogShowing = new AtomicBoolean(false);

    /**
     * Writes to the same place that isFollowed and getUid read: messageContent when loadMore is
     * true, the item itself otherwise.
     */
    void setFollowState(AttentionMsgInfoBean.AttentionMsgDataContentBean bean, boolean follow) {
        if (loadMore()) {
            bean.messageContent.isFollow = follow;
        } else {
            bean.isFollow = follow;
        }
    }



    void cancelFollow(AttentionMsgInfoBean.AttentionMsgDataContentBean bean) {
        // The API takes an array of uids, and a one-element array targets just this user.
        long[] uids = new long[]{getUid(bean)};

        SnapApi.getInstance().updateFeedsState(
            PassportService.getInstance().getAuthToken(), uids, new CancelFollowCallback(this, bean));
    }

    private void follow(AttentionMsgInfoBean.AttentionMsgDataContentBean bean) {
        long[] uids = new long[]{getUid(bean)};

        // The follow request goes through hideFeeds, and FollowCallback marks the matching rows as
        // followed on success.
        SnapApi.getInstance().hideFeeds(
            PassportService.getInstance().getAuthToken(), uids, new FollowCallback(this, bean));
    }

    private void openProfile(long targetUid) {
        // The second argument tells the deep link whether the profile is the signed-in user's own.
        openUri(DeepLinkUrls.userCenterUrl(targetUid, targetUid ==
            PassportService.getInstance().getUserIdLong()));
    }

    private boolean isFollowed(AttentionMsgInfoBean.AttentionMsgDataContentBean bean) {
        return loadMore() ? bean.messageContent.isFollow : bean.isFollow;
    }

    long getUid(AttentionMsgInfoBean.AttentionMsgDataContentBean bean) {
        return loadMore() ? bean.messageContent.uid : bean.uid;
    }

    /**
     * Matches rows by uid, not by object identity, so every row for the same user is returned. For
     * example, a user shown at positions 2 and 5 yields [2, 5], and an empty list means the user
     * is not shown.
     */
    List<Integer> findPositions(AttentionMsgInfoBean.AttentionMsgDataContentBean bean) {
        List<Integer> ret = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            AttentionMsgInfoBean.AttentionMsgDataContentBean data =
                    (AttentionMsgInfoBean.AttentionMsgDataContentBean) getItems().get(i).getData();
            if (getUid(bean) == getUid(data)) {
                ret.add(i);
            }
        }

        return ret;
    }

    private void showUnfollowDialog(AttentionMsgInfoBean.AttentionMsgDataContentBean bean) {
        // getAndSet turns a second tap into a no-op while the flag is set, so two quick taps build
        // only one dialog; DialogShowListener clears the flag once the dialog appears.
        if (!isDialogShowing.getAndSet(true)) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());

            builder.setMessage(R.string.msg_cancel_follow_title);
            // The first button only dismisses the dialog; the third dismisses it and then sends
            // the unfollow request.
            builder.setFirstButton(R.string.msg_cancel_follow_positive_btn,
                    new DismissDialogClickListener(this));
            builder.setThirdButton(R.string.msg_cancel_follow_negative_btn,
                    new CancelFollowClickListener(this, bean));

            dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(this));
            dialog.show();
        }
    }

    protected abstract boolean loadMore();

    /**
     * Hook that lets a subclass offer the unfollow dialog even for deleted users; the base returns
     * false.
     */
    protected boolean trimStaleItems() {
        return false;
    }

    protected abstract void canLoadMore();

    @Override
    public void logObtainMessage(int what, Object args) {
        super.logObtainMessage(what, args);

        // Code 704 needs no item and is left to subclasses. Other codes carry the tapped position
        // as args, and a null args is ignored.
        switch (what) {
            case 704:
                break;

            default:
                if (args != null) {
                    int pos = (int) args;
                    AttentionMsgInfoBean.AttentionMsgDataContentBean data =
                            (AttentionMsgInfoBean.AttentionMsgDataContentBean) getItems().get(pos).getData();
                    switch (what) {
                        case 100716:
                            if (isDeleted(data)) {
                                showTipRes(R.string.user_deleted_tips);
                            } else {
                                openProfile(getUid(data));
                            }
                            break;

                        case 702:
                            if (isFollowed(data)) {
                                // Unfollow is offered for a followed user unless the user is
                                // deleted, and subclasses returning true from trimStaleItems allow
                                // it even then. A follow request is never sent for a deleted user.
                                if (!isDeleted(data) || trimStaleItems()) {
                                    showUnfollowDialog(data);
                                } else {
                                    showTipRes(R.string.user_deleted_tips);
                                }
                            } else if (!isDeleted(data)){
                                follow(data);
                            } else {
                                showTipRes(R.string.user_deleted_tips);
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Redraws each listed row through updateViewByPosition; a null list is ignored.
     */
    protected void notifyItemsChanged(List<Integer> positions) {
        if (positions != null) {
            for (int i : positions) {
                updateViewByPosition(i, 1);
            }
        }
    }

    protected boolean isDeleted(AttentionMsgInfoBean.AttentionMsgDataContentBean content) {
        return false;
    }

    @Override
    protected boolean isErrorResponse(AttentionMsgInfoBean response) {
        // A reply counts as an error when the body, its code or its data is missing, or when the
        // code differs from "A00000".
        return response == null || response.code == null
            || (response.code != null && !response.code.contentEquals("A00000"))
            || response.data == null;
    }

    @Override
    protected void requestPage() {
        // With useDemoData set, the abstract canLoadMore fills the list locally and no request is
        // sent.
        if (useDemoData) {
            canLoadMore();
        } else {
            super.requestPage();
        }
    }
}
