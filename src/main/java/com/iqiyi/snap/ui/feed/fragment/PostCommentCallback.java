/*
 * Receives the server's answer to a comment publish request and passes it to the dialog's result
 * listener. The captured session is compared with the dialog's current one, and a stale answer is
 * dropped. A current answer is reported with fromDraft false and the success flag, together with
 * the dialog's reply ids and pendingContent.
 */
package com.iqiyi.snap.ui.feed.fragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.ui.feed.utils.FeedDataFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PostCommentCallback implements Callback<ResponseBean<Boolean>> {

    final FeedCommentDialogFragment owner;
    final int session;
    final String content;

    PostCommentCallback(FeedCommentDialogFragment owner, int session, String content) {
        this.owner = owner;
        this.session = session;
        this.content = content;
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable t) {
        Logger.logDebug(owner.getTagName(), "postComment.onFailure : " + t);
        handleResult(false);
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        Logger.logDebug(owner.getTagName(), "postComment.onResponse : " + response.code());
        // Success requires code 200, a non-null body and the body's data flag. A network failure
        // also reports false through onFailure.
        boolean succ = response != null && response.code() == 200 && response.body() != null ? response.body().data : false;
        handleResult(succ);
    }

    private void handleResult(boolean succ) {
        // Reopening the dialog for another target changes owner.session, so a late answer cannot
        // be attributed to the new target.
        if (session != owner.session) {
            Logger.logWarning(owner.tag, "postComment.onMenuResult : session invalid : " + session + ", " + owner.session);
            return;
        }
        if (owner.resultListener != null && content != null) {
            // The reported text is owner.pendingContent, which postComment set to this content
            // before dismissing.
            owner.resultListener.onResult(false, succ, owner.rootCommentId, owner.replyId, owner.replyToName, owner.pendingContent, FeedDataFactory.nextId());
        }
    }
}
