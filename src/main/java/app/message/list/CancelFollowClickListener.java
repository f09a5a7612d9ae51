/*
 * Confirm button of the unfollow dialog: it dismisses the fragment's dialog, then sends the
 * unfollow request for the user captured when the dialog was built.
 */
package app.message.list;

import android.content.DialogInterface;

import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;

class CancelFollowClickListener implements DialogInterface.OnClickListener {
    final AttentionListBaseFragment fragment;
    final AttentionMsgInfoBean.AttentionMsgDataContentBean bean;

    CancelFollowClickListener(AttentionListBaseFragment owner,
                            AttentionMsgInfoBean.AttentionMsgDataContentBean item) {
        fragment = owner;
        bean = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialog.dismiss();
        fragment.cancelFollow(bean);
    }
}
