/*
 * A full-screen, undimmed dialog for writing a comment or reply on a feed item. show() records the
 * target ids, bumps the session and adds the dialog. onStart fills the input from preset text or a
 * saved draft, then focuses it and opens the keyboard with a layout watcher that dismisses the
 * dialog once the keyboard falls away. The send button passes the trimmed text to a content check
 * through CheckCommentCallback. That callback either publishes through SnapApi with
 * PostCommentCallback or sets pendingContent and dismisses. On dismiss, pending content goes to
 * the listener and clears the draft. Otherwise the raw input is kept as the draft for the same
 * feed, root and reply ids.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.net.api.SnapApi;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseDialogFragment;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentPublishVOBean;
import com.iqiyi.snap.ui.feed.utils.FeedDataFactory;
import com.iqiyi.snap.utils.StringUtil;
import com.iqiyi.snap.utils.ViewUtil;
import com.velreren.baselib.utils.device.InputMethodUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FeedCommentDialogFragment extends BaseDialogFragment {

    /**
     * Array order sets the adapter positions. Both the item count and the spacing decoration's
     * last-item check use the array length.
     */
    private final static String[] EMOJIS = new String[]{
            "\uD83D\uDE0D",    //0 like
            "\uD83D\uDE02",    //1 lol
            "\uD83D\uDCAA",
            "6⃣",
            "\uD83D\uDC4D",
            "❤️",              //5 heart
            "\uD83C\uDF1A",
            "\uD83D\uDE43",
            "\uD83D\uDE2D",    //8 cry
            "\uD83E\uDD14",    //9 thinking
    };

    protected View rootView;
    protected View sendButton;
    protected LottieAnimationView sendAnimation;
    protected EditText inputView;
    protected RecyclerView emojiList;
    protected EmojiAdapter emojiAdapter;
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    protected CommentResultListener resultListener;
    protected String presetText;    //自定义文本
    protected long feedId;
    protected long rootCommentId;
    protected long replyId;
    protected String replyToName;   //用于显示在输入框
    /**
     * When true, a passed check publishes from within the dialog. When false, the text is only
     * passed to the listener on dismiss.
     */
    protected boolean postDirectly;
    /**
     * Non-null means onDismiss must report this text. show() resets it to null.
     */
    protected String pendingContent;

    /**
     * Screen Y values of the input. A value of 0 means not yet measured. They are reset in
     * showKeyboardAndWatch and onDismiss.
     */
    protected int initialInputY;
    protected int minInputY;
    /**
     * Incremented by each show(). Both callbacks capture it and ignore results whose captured
     * value no longer matches.
     */
    protected int session = 0;
    /**
     * The previous input text, used by CommentTextWatcher to detect the empty to non-empty change
     * and back.
     */
    protected String lastText = "";
    /**
     * Drafts are held in memory only and live as long as this fragment instance, keyed by
     * buildDraftKey.
     */
    protected Map<String, String> drafts = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.layout_feed_comment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window win = getDialog().getWindow();
        if (null != win) {
            if (null != win.getDecorView()) {
                win.getDecorView().setPadding(0, 0, 0, 0);
            }
            // Making the window fill the screen with no dim lets rootView cover the whole screen,
            // so its click listener receives taps outside the content.
            WindowManager.LayoutParams lp = win.getAttributes();
            if (null != lp) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.dimAmount = 0.0f;
                lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                win.setAttributes(lp);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getTagName() {
        return "FeedCommentDialogFragment";
    }

    @Override
    protected void initDialogView(View rootView) {
        Logger.logDebug(getTagName(), "initView : " + rootView);
        this.rootView = rootView;
        // A tap on the background hides the keyboard before dismiss(). The empty listener on the
        // content view takes its taps so they never reach the background.
        this.rootView.setOnClickListener(v -> {
            hideKeyboard();
            dismiss();
        });
        this.rootView.findViewById(R.id.feed_comment_content).setOnClickListener(v -> {
        });

        emojiList = rootView.findViewById(R.id.feed_comment_emoji_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiList.setLayoutManager(layoutManager);
        emojiAdapter = new EmojiAdapter();
        emojiList.setAdapter(emojiAdapter);
        emojiList.addItemDecoration(new EmojiSpacingDecoration());

        sendButton = rootView.findViewById(R.id.feed_comment_send);
        sendButton.setOnClickListener(v -> submitComment());

        sendAnimation = rootView.findViewById(R.id.feed_comment_send_animation);
        sendAnimation.setAnimation(R.raw.lottie_comment_send);
        // A repeat count of 0 plays the send animation once for each playAnimation call from the
        // text watcher.
        sendAnimation.setRepeatCount(0);
        sendAnimation.addAnimatorListener(new CommentSendAnimatorListener(this));

        inputView = rootView.findViewById(R.id.feed_comment_input);
        inputView.addTextChangedListener(new CommentTextWatcher(this));
        // dismiss once the input drops back down by the threshold, i.e. the keyboard was hidden
        layoutListener = () -> {
            int threshold = ViewUtil.dpToPx(SnapApplication.getInstance(), 50f);
            if (initialInputY == 0) {
                initialInputY = getInputScreenY();
            } else {
                // Measured 200 ms later. The smallest Y is kept; a Y at least 50dp below it calls
                // dismiss(). At 3x density the threshold is 150px, so minInputY 900 and y 1100 give a
                // gap of 200 and trigger it.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    int y = getInputScreenY();
                    if (y != 0 && (minInputY == 0 || y < minInputY)) {
                        minInputY = y;
                    } else if (minInputY != 0 && Math.abs(y - minInputY) >= threshold && y > minInputY) {
                        dismiss();
                    }

                }, 200, TimeUnit.MILLISECONDS);
            }
        };
    }

    private int getInputScreenY() {
        int[] loc = new int[2];
        // getLocationOnScreen fills [x, y], and only the vertical position is returned.
        inputView.getLocationOnScreen(loc);
        return loc[1];
    }

    /**
     * Treats null as empty, so callers can call length() on the result without checking for null.
     */
    String trimOrEmpty(String str) {
        return str != null ? str.trim() : "";
    }

    public void show(long feedId, long rootCommentId, long replyId, String replyToName, boolean postDirectly, Fragment targetFragment, CommentResultListener listener) {
        // An empty preset makes onStart load the saved draft instead.
        show(feedId, rootCommentId, replyId, replyToName, postDirectly, "", targetFragment, listener);
    }

    public void show(long feedId, long rootCommentId, long replyId, String replyToName, boolean postDirectly, String presetText, Fragment targetFragment, CommentResultListener listener) {
        Logger.logDebug(this.tag, "show : " + feedId + ", " + rootCommentId + ", " + replyId + ", " + replyToName + ", " + presetText);
        // Incrementing first invalidates check or publish callbacks still pending from a previous
        // showing.
        session++;
        this.feedId = feedId;
        this.rootCommentId = rootCommentId;
        this.replyId = replyId;
        this.replyToName = replyToName;
        this.postDirectly = postDirectly;
        this.presetText = presetText;
        this.resultListener = listener;
        pendingContent = null;
        // Nothing is shown unless targetFragment.getFragmentManager() is non-null and X() is false, yet session and
        // the fields above are still updated.
        if (targetFragment != null && targetFragment.getFragmentManager() != null) {
            // Adding the dialog again while it is already added would fail, so this case only
            // logs.
            if (!this.isAdded()) {
                show(targetFragment.getFragmentManager(), null);
            } else {
                Logger.logWarning(getTagName(), "show : isAdded == true");
            }
        } else {
            Logger.logWarning(getTagName(), "show : invalid fragment");
        }
    }

    protected void submitComment() {
        sendComment(session, trimOrEmpty(inputView.getText().toString()));
    }

    protected void sendComment(int session, String content) {
        FeedDataFactory.delayedBooleanResponse(content, new CheckCommentCallback(this, session, content));
    }

    protected void postComment(int session, String content) {
        FeedCommentPublishVOBean request = new FeedCommentPublishVOBean();
        request.feedId = this.feedId;
        // A reply to a sub-comment targets replyId; otherwise it falls back to the root comment.
        // With replyId 0 and rootCommentId 42, replyId becomes 42.
        request.replyId = this.replyId > 0 ? this.replyId : this.rootCommentId;
        request.rootCommentId = this.rootCommentId;
        request.content = content;
        // The request is asynchronous. The dialog stores pendingContent and dismisses without
        // waiting, so onDismiss reports the text at once and PostCommentCallback reports the
        // server result later.
        SnapApi.getInstance().publishComment(request, new PostCommentCallback(this, session, content));
        pendingContent = content;
        hideKeyboard();
        dismiss();
    }

    protected void showToast(int textRes) {
        if (getActivity() != null) {
            // Skipped when the fragment is not attached to an activity.
            ReflectiveToast.makeToast(getActivity(), SnapApplication.getInstance().getString(textRes)).show();
        }
    }

    protected void saveDraft(long feedId, long rootCommentId, long replyId, String content) {
        drafts.put(buildDraftKey(feedId, rootCommentId, replyId), content);
    }

    protected String loadDraft(long feedId, long rootCommentId, long replyId) {
        String key = buildDraftKey(feedId, rootCommentId, replyId);
        String ret = drafts.get(key);
        // A missing or empty draft becomes "", which onStart can pass straight to setText and
        // setSelection.
        return StringUtil.isEmpty(ret) ? "" : ret;
    }

    protected String buildDraftKey(long feedId, long rootCommentId, long replyId) {
        // For example, feedId 7 with no root or reply gives "7_0_0". Each reply target gets its
        // own draft.
        return feedId + "_" + rootCommentId + "_" + replyId;
    }

    protected void showKeyboardAndWatch() {
        // Clearing both values makes the first layout pass after attaching record a fresh
        // baseline.
        initialInputY = 0;
        minInputY = 0;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (getActivity() != null) {
            InputMethodUtils.showSoftInput(getActivity());
        }
    }

    protected void hideKeyboard() {
        // Removed before hiding, so the input dropping as the keyboard closes does not trigger the
        // listener's dismiss() call.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (getActivity() != null) {
            InputMethodUtils.hideSoftInput(getActivity(), inputView);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        initialInputY = 0;
        minInputY = 0;
        // Removing the listener again covers dismissals that did not pass through hideKeyboard,
        // such as a back press.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // Reports the pending text with true as the first argument and a fresh sequence from
        // FeedDataFactory.nextId(). The toast names a reply when rootCommentId is positive.
        if (resultListener != null && pendingContent != null) {
            resultListener.onResult(true, pendingContent != null, this.rootCommentId, replyId, replyToName, pendingContent, FeedDataFactory.nextId());
            showToast(rootCommentId > 0 ? R.string.feed_detail_comment_tips_succeed_reply : R.string.feed_detail_comment_tips_succeed);
            saveDraft(feedId, rootCommentId, replyId, "");
        } else {
            // The untrimmed input is saved, so reopening for the same ids restores exactly what
            // was typed.
            saveDraft(feedId, rootCommentId, replyId, inputView.getText().toString());
        }
    }

    @Override
    public void onStart() {
        Logger.logInfo(getTagName(), "onStart");
        super.onStart();
        // A non-empty preset text takes priority over any saved draft.
        String defaultText = StringUtil.isEmpty(presetText) ? loadDraft(this.feedId, this.rootCommentId, this.replyId) : presetText;
        inputView.setText(defaultText);
        inputView.setSelection(defaultText.length());
        // With a reply target, the name is formatted into the hint string; otherwise the generic
        // tip is used.
        inputView.setHint(!StringUtil.isEmpty(replyToName) ? String.format(SnapApplication.getInstance().getString(R.string.feed_detail_comment_input_hint), replyToName) : SnapApplication.getInstance().getString(R.string.feed_detail_comment_tip));
        // Focus and the keyboard are requested on the main thread 10 ms after onStart, instead of
        // during it.
        Observable.just("").delay(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            inputView.requestFocus();
            showKeyboardAndWatch();
        });
    }

    public interface CommentResultListener {
        /**
         * Called from onDismiss with fromDraft true, and from PostCommentCallback with fromDraft
         * false and toastTip set to the server result.
         */
        void onResult(boolean fromDraft, boolean toastTip, long commentId, long replyId, String replyTo, String text, long pubSeq);
    }

    protected class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            holder.textView.setText(EMOJIS[position]);
            // The index is stored so that a click appends the emoji bound at this position.
            holder.emojiIndex = position;
        }

        @Override
        public int getItemCount() {
            return EMOJIS.length;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(FeedCommentDialogFragment.this.getContext()).inflate(R.layout.item_feed_comment_emoji, parent, false);
            return new EmojiViewHolder(itemView);
        }
    }

    protected class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private int emojiIndex;

        private EmojiViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item_feed_comment_emoji);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The emoji is always appended at the end, not at the cursor. This setText also runs
            // through the text watcher, so the 500-character limit applies.
            String text = (inputView.getText() + EMOJIS[emojiIndex]);
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    protected class EmojiSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing = ViewUtil.dpToPx(SnapApplication.getInstance(), 9f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first item gets a left inset and only the last a right inset, which pads
            // the two ends of the row. A view without an adapter position (-1) gets neither.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = spacing;
            }
            if (position == EMOJIS.length - 1) {
                outRect.right = spacing;
            }
        }
    }

}
