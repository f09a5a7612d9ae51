package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;

import k.b_2;
import k.d_2;
import k.v;

/**
 * Outcome of the content check for the session it was started in. A pass posts the comment, or
 * keeps the text as pending.
 */
class CheckCommentCallback implements d_2<Boolean> {

    final FeedCommentDialogFragment owner;
    final int session;
    final String content;

    CheckCommentCallback(FeedCommentDialogFragment owner, int session, String content) {
        this.owner = owner;
        this.session = session;
        this.content = content;
    }

    @Override
    public void a(b_2<Boolean> call, Throwable throwable) {
        handleResult(false);
    }

    @Override
    public void a(b_2<Boolean> resp, v<Boolean> response) {
        // Only HTTP 200 with a non-null body counts as a pass; a network failure also counts as
        // failed.
        boolean succ = response != null && response.b() == 200 && response.a() != null ? response.a() : false;
        handleResult(succ);
    }

    private void handleResult(boolean result) {
        Logger.logDebug(owner.tag, "checkComment.onResult : " + result);
        // Drops a reply from an earlier show() call, since show() increments session every time.
        if (session != owner.session) {
            Logger.logWarning(owner.tag, "checkComment.onResult : session invalid : " + session + ", " + owner.session);
            return;
        }

        if (result) {
            if (owner.postDirectly) {
                owner.postComment(session, content);
            } else {
                // Kept in pendingContent so that onDismiss reports it to the listener instead of
                // posting here.
                owner.pendingContent = content;
                owner.hideKeyboard();
                owner.Aa();
            }
        } else {
            owner.showToast(R.string.feed_detail_comment_tips_failed);
        }
    }
}
