/*
 * Enforces the 500-character input limit and keeps the send button in step with the input. It
 * compares the trimmed current text with the trimmed previous text in owner.lastText, so an input
 * of only spaces counts as empty. The comparison picks one of four looks for the button. Entering
 * text plays the send animation forward, clearing it plays it backward, and in the other two cases
 * a static icon is set.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.iqiyi.snap.R;

class CommentTextWatcher implements TextWatcher {

    final FeedCommentDialogFragment owner;

    CommentTextWatcher(FeedCommentDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText fires this watcher again with exactly 500 characters, so the check does not
        // repeat. Pasting 520 characters keeps the first 500 and puts the cursor at the end.
        if (s.length() > 500) {
            owner.inputView.setText(s.subSequence(0, 500));
            owner.inputView.setSelection(500);
            owner.showToast(R.string.feed_detail_comment_tips_max_length);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int contentLength = owner.trimOrEmpty(s.toString()).length();
        int lastLength = owner.trimOrEmpty(owner.lastText).length();
        // Send is enabled only for trimmed content, so submitComment never receives only spaces
        // from the button.
        owner.sendButton.setEnabled(contentLength > 0);
        // the send animation runs forward when text first appears and backward when it is cleared
        if (contentLength > 0) {
            if (lastLength != 0) {
                owner.sendButton.setBackgroundResource(R.drawable.ic_comment_send_active);
            } else {
                owner.sendAnimation.setSpeed(1f);
                owner.sendAnimation.playAnimation();
            }
        } else {
            if (lastLength > 0) {
                owner.sendAnimation.setSpeed(-1f);
                owner.sendAnimation.playAnimation();
            } else {
                owner.sendButton.setBackgroundResource(R.drawable.ic_comment_send);
            }
        }
        owner.inputView.setTextSize(contentLength > 0 ? 13f : 12f);
        // lastText is read back from the view rather than taken from s, so it matches what the
        // view holds after any truncation.
        owner.lastText = owner.inputView.getText().toString();

    }
}
