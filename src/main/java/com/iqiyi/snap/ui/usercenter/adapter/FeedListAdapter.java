/*
 * Drives a grid RecyclerView on a user-center page with three kinds of row: items from the publish
 * queue first, then the user's published works, then one footer that shows the paging state.
 * Positions come from the two lists, so uploadingItems.size() is the adapter position of the first
 * work and the footer always sits at getItemCount() - 1. setFeeds and reloadUploads fill the
 * lists, the view holders bind rows and draw status badges with RoundBackgroundSpan, and taps go
 * to the fragment and to OnFeedActionListener. Each upload row registers an UploadCallback that
 * rebinds it as progress and status change. A finished upload starts the fragment's feed-follow
 * and user-info loads.
 */
package com.iqiyi.snap.ui.usercenter.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.edit.publish.flow.PublishQueue;
import app.edit.publish.flow.VideoPublishFragment;
import app.passport.PassportToast;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.ui.edit.publish.model.VideoAuditingItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;
import com.iqiyi.snap.ui.usercenter.bean.FeedContentBean;
import com.iqiyi.snap.ui.usercenter.praised.FeedInfoManager;
import com.iqiyi.snap.ui.usercenter.praised.UserInfoManager;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.bumptech.glide.DrawableRequestBuilder;

public class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so that UploadCallback can reach the fragment through holder.adapter.
     */
    UserCenterFragment fragment;
    /**
     * Published works, shown after the upload rows. For a visitor this holds only the beans that
     * setFeeds keeps.
     */
    private ArrayList<FeedContentBean> feedItems;
    /**
     * Snapshot of PublishQueue items taken by reloadUploads. It stays empty when the page is not
     * the owner's.
     */
    private ArrayList<VideoPublishItem> uploadingItems;

    /**
     * View type ids returned by getItemViewType and used by onCreateViewHolder and the span
     * lookup.
     */
    private final int TYPE_WORK = 1;
    private final int TYPE_FOOTER = 2;
    private final int TYPE_UPLOADING = 3;

    public enum LoadState {
        LOADING,
        COMPLETE,
        END
    }
    /**
     * Read by the footer on every bind. setFeeds derives it from hasMore, and setLoadState sets it
     * directly.
     */
    private LoadState loadState;

    private boolean hasMore = true;

    /**
     * Used only to size cover areas, at 28% of this width.
     */
    private int screenWidth;
    /**
     * Span count of the grid. The footer uses all of it so that it fills a whole row.
     */
    private int spanCount;
    private boolean isOwner;//是否是我的主页

    private OnFeedActionListener actionListener;


    /**
     * Both lists start empty with state COMPLETE, so a new adapter shows only the footer, with the
     * loading animation hidden.
     */
    public FeedListAdapter(UserCenterFragment fragment, int screenWidth, int spanCount, boolean isOwner, OnFeedActionListener actionListener) {
        this.fragment = fragment;
        this.screenWidth = screenWidth;
        this.spanCount = spanCount;
        this.isOwner = isOwner;
        this.actionListener = actionListener;
        feedItems = new ArrayList<>();
        this.uploadingItems = new ArrayList<>();
        this.loadState = LoadState.COMPLETE;
    }


    /**
     * Scales by the font-aware density, so 8sp at a scaledDensity of 3.0 gives 24px.
     */
    public static float spToPx(final Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale);
    }

    /**
     * Draws the marked characters as a badge: a rounded rectangle in backgroundColor with the text
     * in textColor at a fixed textSize, whatever the TextView's own size and color are.
     */
    public class RoundBackgroundSpan extends ReplacementSpan {
        private float textSize;
        private int backgroundColor;
        private int textColor;
        public RoundBackgroundSpan(float textSize, int backgroundColor, int textColor) {
            this.textSize = textSize;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            // The shared paint's color is saved here and restored at the end, so text drawn after
            // the badge keeps its normal color.
            int oldColor = paint.getColor();
            CharSequence spanText = text.subSequence(start, end);
            // Width comes from getSize, so the rectangle matches exactly the space the span
            // reserved in the line.
            float textWidth = getSize(paint, spanText, start, end, null);
            paint.setColor(backgroundColor);
            //矩形
            RectF rect = new RectF(x, top + 8, x + textWidth, bottom - 8);
            canvas.drawRoundRect(rect, 5f, 5f, paint);
            // textPaint负责绘制文字
            TextPaint textPaint = createTextPaint(paint);
            Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
            //文字在垂直方向上居中显示
            int dy = ((y + metricsInt.descent + y + metricsInt.ascent) / 2) - ((bottom + top) / 2);

            canvas.drawText(spanText.toString(), x, y - dy, textPaint);
            paint.setColor(oldColor);
        }

        /**
         * Width is measured with the badge's own text size, not the line's. fm is left untouched,
         * so the span does not change the line height.
         */
        @Override
        public int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            CharSequence spanText = text.subSequence(start, end);
            TextPaint textPaint = createTextPaint(p);
            return (int) textPaint.measureText(spanText.toString());
        }

        /**
         * Copies the passed paint so that setting size and color never changes the paint of the
         * surrounding text.
         */
        private TextPaint createTextPaint(Paint p) {
            TextPaint textPaint = new TextPaint(p);
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            return textPaint;
        }
    }

    /**
     * Matches by comparing JSON serializations, so any item whose serialized content equals obj
     * counts, and the first such index is returned. Returns -1 when none matches. The index is
     * also the adapter position, because upload rows come first.
     */
    int indexOfUpload(VideoPublishItem obj) {
        int ret = 0;
        for (VideoPublishItem item: uploadingItems) {
            if (JsonUtil.toJson(item).contentEquals(JsonUtil.toJson(obj))) {
                return ret;
            }
            ret++;
        }
        return -1;
    }

    /**
     * Binds one published work: cover, duration, relative publish time, and an audit state that
     * decides which masks, buttons and title badge show.
     */
    class WorkViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        FrameLayout imageRoot;
        ImageView cover;
        ImageView moreButton;
        ImageView moreTopButton;
        ImageView coverMask1;
        ImageView coverMask2;
        LottieAnimationView reviewAnimation;
        ImageView coverMask4;
        TextView deadlineText;
        TextView detailText;
        TextView publishTimeText;


        WorkViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_work_cover);
            moreButton = itemView.findViewById(R.id.iv_work_more);
            moreTopButton = itemView.findViewById(R.id.iv_work_more_top);
            coverMask1 = itemView.findViewById(R.id.iv_work_cover_mask_1);
            coverMask2 = itemView.findViewById(R.id.iv_work_cover_mask_2);
            reviewAnimation = itemView.findViewById(R.id.lav_work_cover_mask_3);
            coverMask4 = itemView.findViewById(R.id.iv_work_cover_mask_4);
            deadlineText = itemView.findViewById(R.id.tv_work_deadline);
            detailText = itemView.findViewById(R.id.tv_work_detail);
            publishTimeText = itemView.findViewById(R.id.tv_publish_time);
            rootLayout = itemView.findViewById(R.id.ll_root);
            imageRoot = itemView.findViewById(R.id.fl_image_root);

            // The review animation loops. bind starts it only for works that are not yet approved
            // and cancels it for approved ones.
            reviewAnimation.setAnimation(R.raw.lottie_my_center_review);
            reviewAnimation.setRepeatCount(Integer.MAX_VALUE);
        }

        /**
         * Recycled holders may have shown the other audit state before, so each branch sets every
         * mask and button visibility again.
         */
        public void bind(Object obj, final int position) {
            final FeedContentBean bean = (FeedContentBean) obj;
            publishTimeText.setText(formatRelativeTime(bean.createTime));

            ViewGroup.LayoutParams params = imageRoot.getLayoutParams();
            // The cover area is a fixed 28% of screen width, so 1080px gives (int) 302.4 = 302px.
            params.height = (int) (screenWidth * 0.28);

            //审核成功
            if ("0".equals(bean.audit)) {
                coverMask1.setVisibility(View.INVISIBLE);
                coverMask2.setVisibility(View.INVISIBLE);
                reviewAnimation.setVisibility(View.INVISIBLE);
                reviewAnimation.cancelAnimation();
                coverMask4.setVisibility(View.VISIBLE);
                // Only the owner gets the bottom more button on an approved work. Approved works
                // show the duration text and the plain title.
                if (isOwner) {
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.INVISIBLE);
                }
                moreTopButton.setVisibility(View.INVISIBLE);

                deadlineText.setVisibility(View.VISIBLE);

                detailText.setText(bean.title != null ? bean.title : "");
                // position is the one passed at bind time. The listener receives it together with
                // the feed id.
                moreButton.setOnClickListener((v) -> {
                    actionListener.onMoreClicked(position, bean.feedId);
                });
            } else {
                // Any audit value other than "0", including null, takes this branch: masks,
                // looping animation, a top more button, and a green badge before the title.
                coverMask1.setVisibility(View.VISIBLE);
                coverMask2.setVisibility(View.VISIBLE);
                reviewAnimation.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.INVISIBLE);
                moreTopButton.setVisibility(View.VISIBLE);
                moreTopButton.setOnClickListener((v) -> {
                    actionListener.onMoreClicked(position, bean.feedId);
                });
                reviewAnimation.playAnimation();

                coverMask4.setVisibility(View.INVISIBLE);
                deadlineText.setVisibility(View.INVISIBLE);

                SpannableString str = new SpannableString(" 审核中  " + (bean.title != null ? bean.title : ""));
                RoundBackgroundSpan span = new RoundBackgroundSpan(spToPx(itemView.getContext(), 8),
                        Color.parseColor("#18D081"),
                        Color.parseColor("#FFFFFF"));
                // Indices 0 to 5 cover the leading space, the three-character label and one of its
                // two trailing spaces, so the second space is left as a gap between badge and
                // title.
                str.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                detailText.setText(str);
            }

            if (bean.file != null) {
                String coverUrl = bean.file.staticCoverUrl;
                // When the server cover is empty, the local cover path of a pending audit item is
                // used instead.
                if (StringUtil.isEmpty(coverUrl) && bean.videoAuditingItem != null)
                    coverUrl = bean.videoAuditingItem.coverPath;
                DrawableRequestBuilder builder = Glide.with(itemView.getContext())
                        .load(coverUrl);
                builder.placeholder(R.color.color14);
                builder.into(cover);
                // duration is taken as seconds and split into minutes and seconds, so 125 shows
                // "02:05". Minutes are not capped at 59.
                deadlineText.setText(String.format("%02d:%02d", bean.file.duration / 60, bean.file.duration % 60));
            } else {
                Glide.with(itemView.getContext())
                        .load(R.color.color14)
                        .into(cover);
                deadlineText.setText("00:00");
            }

            // Opens the detail page only for approved works or ones that carry a local audit item.
            // Anything else shows a not-approved toast.
            rootLayout.setOnClickListener((v) -> {
                if ("0".equals(bean.audit) || bean.videoAuditingItem != null) {
                    FeedDetailFragment.InputVideoInfo inputVideoInfo = null;
                    if (bean.file != null)
                        inputVideoInfo = new FeedDetailFragment.InputVideoInfo(bean.file.qipuId, bean.file.width, bean.file.height, bean.file.staticCoverUrl);
                    // inputVideoInfo is null when the bean has no file, and the listener then gets
                    // null.
                    if (inputVideoInfo != null && bean.videoAuditingItem != null) {
                        inputVideoInfo.localVideoPath = bean.videoAuditingItem.videoPath;
                        inputVideoInfo.coverUrl = bean.videoAuditingItem.coverPath;
                        // For a local video the real width and height are read from the file. If
                        // reading or parsing fails, the width and height from bean.file stay.
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            mediaMetadataRetriever.setDataSource(inputVideoInfo.localVideoPath);
                            String videWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String videHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            inputVideoInfo.width = Integer.parseInt(videWidth);
                            inputVideoInfo.height = Integer.parseInt(videHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // release has its own try so that a failure while releasing is only
                            // printed and the click still reaches onFeedOpened.
                            try {
                                mediaMetadataRetriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    actionListener.onFeedOpened(bean.feedId, inputVideoInfo);
                } else {
                    PassportToast.showToastResource(itemView.getContext(), R.string.my_center_feed_not_pass);
                }
            });
        }
    }

    /**
     * Reuses the work layout and masks and adds a hint area with progress text and a retry button
     * for items in the publish queue.
     */
    class UploadingViewHolder extends WorkViewHolder {
        /**
         * Exposes the outer adapter so that UploadCallback can reach the fragment and
         * indexOfUpload.
         */
        final FeedListAdapter adapter = FeedListAdapter.this;
        RelativeLayout hintArea;
        TextView progressText;
        TextView retryButton;

        UploadingViewHolder(View itemView) {
            super(itemView);

            hintArea = itemView.findViewById(R.id.rl_publish_hint_area);
            progressText = itemView.findViewById(R.id.tv_publish_progress);
            retryButton = itemView.findViewById(R.id.tv_publish_retry_btn);
        }

        /**
         * Called from bind and, through UploadCallback, on every progress or status change.
         * position is the item's index in uploadingItems, or -1 when it is no longer there.
         */
        void bindUploadState(VideoPublishItem obj, int position) {
            hintArea.setVisibility(View.VISIBLE);

            VideoPublishStatus status = obj.getPublishStatus();
            // A failed item shows retry in place of progress and a red badge. Indices 0 to 6 cover
            // the leading space, the four-character label and one trailing space.
            if (status == VideoPublishStatus.Failed) {
                progressText.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                // Retry is left to the item itself. The row changes only when the callback later
                // reports a new status.
                retryButton.setOnClickListener((v) -> {
                    obj.retry();
                });

                SpannableString str = new SpannableString(" 发布失败  " + (obj.getTitle() != null ? obj.getTitle() : ""));
                RoundBackgroundSpan span = new RoundBackgroundSpan(spToPx(itemView.getContext(), 8),
                                                        Color.parseColor("#FF4D69"),
                                                        Color.parseColor("#FFFFFF"));
                str.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                detailText.setText(str);
            } else if (status == VideoPublishStatus.Success) {
                progressText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                retryButton.setOnClickListener(null);
                if (position != -1)
                    onUploadSuccess(obj, position);
            } else if (status == VideoPublishStatus.Uploading || status == VideoPublishStatus.Waiting) {
                progressText.setVisibility(View.VISIBLE);
                progressText.setText((int)(obj.getProgress() * 100) + "%");
                retryButton.setVisibility(View.GONE);
                retryButton.setOnClickListener(null);

                SpannableString str = new SpannableString(" 发布中  " + (obj.getTitle() != null ? obj.getTitle() : ""));
                RoundBackgroundSpan span = new RoundBackgroundSpan(spToPx(itemView.getContext(), 8),
                                                        Color.parseColor("#18D081"),
                                                        Color.parseColor("#FFFFFF"));
                str.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                detailText.setText(str);
            }
        }

        /**
         * o must be a VideoPublishItem. getItem guarantees this for positions below
         * uploadingItems.size().
         */
        @Override
        public void bind(Object o, final int position) {
            final VideoPublishItem obj = (VideoPublishItem) o;
            hintArea.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = imageRoot.getLayoutParams();
            params.height = (int) (screenWidth * 0.28);

            DrawableRequestBuilder builder = Glide.with(itemView.getContext())
                    .load(obj.getCoverPath());
            builder.placeholder(R.color.color14);
            builder.into(cover);

            coverMask1.setVisibility(View.VISIBLE);
            coverMask2.setVisibility(View.VISIBLE);
            // The review animation is hidden, because the masks and the hint area show the upload
            // state.
            reviewAnimation.setVisibility(View.INVISIBLE);
            bindUploadState(obj, position);

            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener((v) -> {
                // The position is read at click time, not at bind time, because earlier removals
                // may have moved this row.
                int clickPos = getAdapterPosition();
                if (clickPos == RecyclerView.NO_POSITION) return;
                VideoPublishStatus status = ((VideoPublishItem) getItem(clickPos)).getPublishStatus();
                // The dialog callback runs later, so the position and status are read again. The
                // item may have finished or moved while the dialog was open.
                fragment.showCancelDialog(status, () -> {
                    int curPos = getAdapterPosition();
                    if (curPos == RecyclerView.NO_POSITION) return;
                    VideoPublishItem item = (VideoPublishItem) getItem(curPos);
                    VideoPublishStatus st = item.getPublishStatus();
                    // A finished or failed item is only taken off the list, and the works count
                    // drops by one. An active one is cancelled through the queue.
                    if (st == VideoPublishStatus.Success || st == VideoPublishStatus.Failed) {
                        removeItem(curPos);
                        fragment.decreaseWorksCount();
                    }
                    else {
                        // indexOfUpload gives the index in uploadingItems, which is also the
                        // adapter position cancelUpload removes.
                        cancelUpload(item, indexOfUpload(item));
                    }
                });
            });

            deadlineText.setVisibility(View.INVISIBLE);

            detailText.setText(obj.getTitle());

            // The publish time in milliseconds is turned into a date string only because
            // formatRelativeTime takes its input as a string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeString = simpleDateFormat.format(new Date(obj.getPublishTime()));
            publishTimeText.setText(formatRelativeTime(timeString));

            // Registers a callback on the item each time the row is bound, so later progress and
            // status changes rebind this holder.
            obj.addListener(new UploadCallback(this));
        }
    }

    /**
     * Footer row: a looping loading animation or an end-of-list text, chosen by loadState.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        LottieAnimationView loadingAnimation;
        TextView endText;

        FooterViewHolder(View itemView) {
            super(itemView);
            loadingAnimation = itemView.findViewById(R.id.lav_loading);
            endText = itemView.findViewById(R.id.tv_end);

            loadingAnimation.setAnimation(R.raw.lottie_feed_loading);
            loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
        }

        public void showLoadState() {
            // Cancelled first so that a rebound footer is not left playing after the state leaves
            // LOADING.
            loadingAnimation.cancelAnimation();

            switch (loadState) {
                case LOADING:
                    loadingAnimation.playAnimation();
                    loadingAnimation.setVisibility(View.VISIBLE);
                    endText.setVisibility(View.GONE);
                    break;
                case END:
                    loadingAnimation.setVisibility(View.GONE);
                    endText.setVisibility(View.VISIBLE);
                    break;
                // COMPLETE hides the animation with INVISIBLE, not GONE, so the footer keeps its
                // height while idle.
                case COMPLETE:
                    loadingAnimation.setVisibility(View.INVISIBLE);
                    endText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports whether a refreshed first page differs from the shown list. It compares only the
     * positions both lists share, by feedId and audit.
     */
    private boolean isFeedListChanged(ArrayList<FeedContentBean> listnew,
                                      ArrayList<FeedContentBean> listold){

        // An empty or null new list counts as a change only when old items are shown.
        if(listnew == null || listnew.size() == 0){
            if(listold.size() != 0)
                return true;
            else
                return false;
        }

        // More new items than old always counts as a change. A shorter new list whose items match
        // the start of the old one does not.
        if(listnew.size() > listold.size()){
            return true;
        }

        for(int i = 0; i < listnew.size() && i < listold.size(); i++){

            if(listnew.get(i).feedId != listold.get(i).feedId){
                return true;
            }

            if(!listnew.get(i).audit.equals(listold.get(i).audit)){
                return true;
            }
        }

        // Same ids and audit states at every shared position, so setFeeds keeps the current list.
        return false;
    }
    /**
     * With clear set, an unchanged first page only redraws and returns false, and hasMore and
     * loadState are left as they were. Otherwise the feeds are appended (after clearing when
     * asked), the paging state is updated and true is returned.
     */
    public boolean setFeeds(ArrayList<FeedContentBean> feeds, boolean hasMore, boolean clear)
    {
        if(clear){

            if(!isFeedListChanged(feeds, feedItems)){
                notifyDataSetChanged();
                return false;
            }
            this.feedItems.clear();
        }

        if(feeds != null) {
            if(isOwner) {
                this.feedItems.addAll(feeds);
            } else {
                for (FeedContentBean bean : feeds) {
                    // Visitors see only beans whose privacy equals 3. The owner sees all of them.
                    if (bean.privacy == 3) {
                        feedItems.add(bean);
                    }
                }
            }
        }
        this.hasMore = hasMore;
        // Paging state follows hasMore: COMPLETE while more pages remain, END when the server
        // reports no more.
        this.loadState = this.hasMore ? LoadState.COMPLETE : LoadState.END;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Maps an adapter position to its data. With 2 uploads and 5 works there are 8 rows, so
     * getItem(1) is an upload, getItem(4) is feedItems[2], and getItem(7), the footer, is null.
     */
    public Object getItem(int position) {
        if (position < uploadingItems.size()) {
            return uploadingItems.get(position);
        }
        if (position < getItemCount() - 1) {
            return feedItems.get(position - uploadingItems.size());
        }
        return null;
    }

    private boolean successObserversAdded;

    /**
     * Removes the finished item from the queue. It subscribes once to feed-follow and user-info
     * updates, disposed with the fragment, before starting both loads.
     */
    private void onUploadSuccess(VideoPublishItem obj, int position) {
        // Each success removes the item from the queue and reloads feed-follow and user info.
        PublishQueue.instance.removeItem(obj);
        // The flag lives as long as the adapter, so later successes only reload and do not
        // subscribe again.
        if (successObserversAdded) {
            fragment.loadFeedFollow();
            fragment.loadUserInfo();
            return;
        }
        // Set before subscribing. Both subscriptions are tied to the fragment's destroy, and
        // errors are only printed.
        successObserversAdded = true;
        LifecycleDisposer.disposeOnDestroy(fragment,
                FeedInfoManager.getInstance().observeFeedFollow().subscribe(fragment::showFeedFollow,
                        (e) -> { e.printStackTrace(); }));
        LifecycleDisposer.disposeOnDestroy(fragment,
                UserInfoManager.getInstance().observeUserInfo().subscribe(fragment::showUserInfo,
                        (e) -> { e.printStackTrace(); }));
        fragment.loadFeedFollow();
        fragment.loadUserInfo();
    }

    /**
     * True when no publish-queue rows are shown, which is always the case on pages the user does
     * not own.
     */
    public boolean hasNoUploads() {
        return uploadingItems.isEmpty();
    }

    /**
     * Nothing happens unless the queue really removed the item. A cancelled item raises no event
     * and no toast.
     */
    private void cancelUpload(VideoPublishItem obj, int position) {
        boolean succ = PublishQueue.instance.removeItem(obj);
        if (succ) {
            EventBus.getDefault().post(new VideoPublishFragment.PublishItemCancelEvent(obj));
            // The row is removed here only when the list cannot scroll. Otherwise it stays in
            // uploadingItems.
            if (!fragment.isFeedListScrollable()) {
                removeItemAt(position);
                notifyItemRemoved(position);
            }
            ReflectiveToast.makeToast(fragment.getContext(), SnapApplication.getInstance().getString(R.string.feedlist_upload_cancel)).show();
            // When the cancel leaves no unfinished item in the queue, the queue reports its result
            // for this item.
            if (PublishQueue.instance.allFinished()) {
                PublishQueue.instance.postResult(obj);
            }
        }
    }

    /**
     * Replaces the upload snapshot without notifying, so the caller must refresh the view
     * afterwards.
     */
    public void reloadUploads() {
        if (isOwner) {
            List<VideoPublishItem> items = PublishQueue.instance.getItems();
            this.uploadingItems.clear();
            this.uploadingItems.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the two lists together. The extra row is the footer, so an empty
        // adapter still has one row.
        return uploadingItems.size() + feedItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Upload rows take positions 0 to uploads - 1, works take the positions after them up to
        // the one before last, and the last position is the footer.
        if (position < uploadingItems.size())
            return TYPE_UPLOADING;
        if (position < getItemCount() - 1)
            return TYPE_WORK;
        return TYPE_FOOTER;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast assumes a GridLayoutManager. Any other layout manager fails here with a
        // ClassCastException.
        final GridLayoutManager manager = (GridLayoutManager)recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Works and uploads take one cell each. The footer takes every column so that it
                // sits on its own row.
                return getItemViewType(position) == TYPE_WORK || getItemViewType(position) == TYPE_UPLOADING
                                                             ? 1
                                                             : spanCount;
            }
        });
    }

    private View inflateItem(ViewGroup parent, int res) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(res, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WORK) {
            View itemView = inflateItem(parent, R.layout.item_user_center_works);
            return new WorkViewHolder(itemView);
        } else if (viewType == TYPE_UPLOADING) {
            // Upload rows inflate the same layout as works. UploadingViewHolder finds its extra
            // hint views in it.
            View itemView = inflateItem(parent, R.layout.item_user_center_works);
            return new UploadingViewHolder(itemView);
        }
        View v = inflateItem(parent, R.layout.item_user_center_works_footer);
        return new FooterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        int type = getItemViewType(pos);
        // UploadingViewHolder extends WorkViewHolder, so one cast serves both, and the override of
        // bind handles upload rows.
        if (type == TYPE_WORK || type == TYPE_UPLOADING)
            ((WorkViewHolder)holder).bind(getItem(pos), pos);
        else
            ((FooterViewHolder) holder).showLoadState();
    }

    /**
     * Turns a date string into text such as "3小时前". Under a day it uses the largest unit with a
     * nonzero count. Under a week it uses days, under a year the creation month and day, and above
     * that whole years. A parse failure returns "".
     */
    private String formatRelativeTime(String time){
        try {
            //定义每天的毫秒数
            final int dd = 1000 * 60 * 60 * 24;
            // 定义每小时的毫秒数
            final int hh = 1000 * 60 * 60;
            // 定义每分钟的毫秒数
            final int mi = 1000 * 60;
            // 定义每秒的毫秒树
            final int ss = 1000;
            // Units are indexed to line up with the labels in timed. Index 0 (days) is handled
            // apart from the loop.
            final int[] units = {dd, hh, mi, ss};
            //时间说明
            final String[] timed = {"天", "小时","分钟","秒"};
            SimpleDateFormat format=new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
            // parse(param)里面参数是string类型,返回的是 date
            Date createTime=format.parse(time);
            // 获取系统当前时间
            Calendar calendarCurrent = Calendar.getInstance();
            // 定义一个日历，用来存储创建时间
            Calendar calendarCreate = Calendar.getInstance();
            // 设置日历时间
            calendarCreate.setTime(createTime);
            // diff is now minus the creation time in milliseconds. Ninety minutes gives days 0 and
            // diff / hh = 1, so "1小时前".
            long diff = calendarCurrent.getTimeInMillis() - calendarCreate.getTimeInMillis();
            // 计算相差天数
            int days = (int) (diff / dd);
            if(days == 0){
                // 不足一天时依次按小时、分钟、秒显示
                for (int i = 1; i < timed.length; i++) {
                    // Under one second every count is 0, the loop ends, and the method falls
                    // through to return "".
                    int count = (int) (diff / units[i]);
                    if (count != 0) {
                        return count + timed[i] + "前";
                    }
                }
            }else {
                if (days < 7){
                    return days + timed[0] + "前";
                }else {
                    // From 7 to 364 days the calendar month (zero-based, hence +1) and the day are
                    // shown. 400 days shows 400 / 365 = 1 year.
                    if (days < 365){
                        return (calendarCreate.get(Calendar.MONTH) + 1) + "月" + calendarCreate.get(Calendar.DATE) + "日";
                    } else{
                        return (days / 365) + "年前";
                        }
                    }
                }
            }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes data only. A footer position matches neither branch and changes nothing. Callers
     * must notify the view.
     */
    private void removeItemAt(int position) {
        if (position < uploadingItems.size()) {
            uploadingItems.remove(position);
        } else if (position < getItemCount() - 1) {
            feedItems.remove(position - uploadingItems.size());
        }
    }

    /**
     * For an upload row the item is also removed from PublishQueue, so it does not come back on
     * the next reloadUploads.
     */
    public void removeItem(int position) {
        if (position < uploadingItems.size()) {
            PublishQueue.instance.removeItem(uploadingItems.get(position));
        }
        removeItemAt(position);
        notifyItemRemoved(position);
    }
    /**
     * Searches the works for feedId. When it is missing, index ends at feedItems.size() and
     * nothing is removed. With 2 uploads, a match at index 3 removes position 5.
     */
    public void removeFeed(long feedId) {
        int index = 0;
        for (FeedContentBean bean: feedItems) {
            if (bean.feedId == feedId)
                break;
            ++index;
        }
        // 作品列表排在上传列表之后
        if (index < feedItems.size())
            removeItem(index + uploadingItems.size());
    }

    /**
     * Redraws every row, which also rebinds the footer with the new state.
     */
    public void setLoadState(LoadState state) {
        this.loadState = state;
        notifyDataSetChanged();
    }
    /**
     * Last value passed to setFeeds. It starts as true.
     */
    public boolean isHasMore(){
        return hasMore;
    }

    /**
     * Implemented by the page that owns the list. position in onMoreClicked is the one captured at
     * bind time.
     */
    public interface OnFeedActionListener {
        void onFeedOpened(long feedId, FeedDetailFragment.InputVideoInfo inputVideoInfo);
        void onMoreClicked(int position, long feedId);
    }
}
