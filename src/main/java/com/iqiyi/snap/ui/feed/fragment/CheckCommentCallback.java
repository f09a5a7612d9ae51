/*
 * Checks a comment's content and then either publishes it or hands it to the dialog's result
 * listener. The callback holds the session number that was current when the check started. A
 * response that arrives after the dialog was shown again is dropped. A passed check either calls
 * postComment when postDirectly is set, or sets pendingContent and dismisses so that onDismiss
 * reports the text. A failed check only shows a toast.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CheckCommentCallback implements Callback<Boolean> {

    final FeedCommentDialogFragment owner;
    final int session;
    final String content;

    CheckCommentCallback(FeedCommentDialogFragment owner, int session, String content) {
        this.owner = owner;
        this.session = session;
        this.content = content;
    }

    @Override
    public void onFailure(Call<Boolean> call, Throwable throwable) {
        handleResult(false);
    }

    @Override
    public void onResponse(Call<Boolean> resp, Response<Boolean> response) {
        // The check passes only when the response is non-null, has code 200, and has a non-null
        // body that is true. A 500 reply or an empty body counts as a failure.
        boolean succ = response != null && response.code() == 200 && response.body() != null ? response.body() : false;
        handleResult(succ);
    }

    private void handleResult(boolean result) {
        Logger.logDebug(owner.tag, "checkComment.onResult : " + result);
        // The session changes on each show() call, so a check started for an earlier showing must
        // not post or dismiss the current one.
        if (session != owner.session) {
            Logger.logWarning(owner.tag, "checkComment.onResult : session invalid : " + session + ", " + owner.session);
            return;
        }

        if (result) {
            if (owner.postDirectly) {
                owner.postComment(session, content);
            } else {
                // A non-null pendingContent is what makes onDismiss report the text to the
                // listener and clear the draft.
                owner.pendingContent = content;
                owner.hideKeyboard();
                owner.dismiss();
            }
        } else {
            owner.showToast(R.string.feed_detail_comment_tips_failed);
        }
    }
}
