/*
 * Bottom sheet for picking a subtitle style from four fixed options, shown in a horizontal
 * recycler page. initView builds one item per style and sizes the body to the screen height minus
 * the status bar and 380 dp, pinned to the parent's bottom. It also wires the close, finish and
 * outside taps. Showing and hiding pair a 500 ms fade of the whole view with a slide of the body,
 * while status records the phase. The chosen style is held in a static field shared by every
 * instance.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.VideoCategory;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.view.RecyclerPageView;
import com.iqiyi.snap.ui.edit.editor.model.IndexedStyle;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SubtitleStyleView extends RecyclerPageView {
    private ImageView closeButton;
    private ImageView finishButton;
    /**
     * Static, so the selection outlives any one view and setStyle on any instance changes it for
     * all; setStyle then refreshes the adapter.
     */
    public static VideoCategory currentStyle = VideoCategory.MOVIE;

    /**
     * Items appear in the page in this list's order: MOVIE, FANSUB, NEWS, DOCUMENTARY.
     */
    private List<IndexedStyle> items() {
        List<IndexedStyle> styles = new ArrayList<>();
        IndexedStyle movie = new IndexedStyle(R.drawable.ic_subtitle_style_film, VideoCategory.MOVIE);
        IndexedStyle fansub = new IndexedStyle(R.drawable.ic_subtitle_style_subtitle, VideoCategory.FANSUB);
        IndexedStyle news = new IndexedStyle(R.drawable.ic_subtitle_style_news, VideoCategory.NEWS);
        IndexedStyle documentary = new IndexedStyle(R.drawable.ic_subtitle_style_keep_write, VideoCategory.DOCUMENTARY);
        styles.add(movie);
        styles.add(fansub);
        styles.add(news);
        styles.add(documentary);
        return styles;
    }

    public SubtitleStyleView(BaseUiFragment fragment, ViewGroup group) {
        super(fragment, group);
    }

    public void setStyle(VideoCategory style) {
        currentStyle = style;
        adapter.notifyDataSetChanged();
    }

    public TranslateAnimation slideDownAnimation() {
        // Type 1 is relative to self, so the body slides from its place down by its full height,
        // ending just below its resting spot.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    public TranslateAnimation slideUpAnimation() {
        // The reverse of slideDownAnimation: the body starts one full height lower and rises into
        // place.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    @Override
    public void initView(Context context, View view) {
        super.initView(context, view);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        finishButton = (ImageView) view.findViewById(R.id.iv_finish);

        List<IndexedStyle> styles = items();
        ArrayList<BaseRvItemInfo> itemInfos = new ArrayList<>();
        for (int i = 0; i < styles.size(); i++) {
            BaseRvItemInfo info = new BaseRvItemInfo(styles.get(i), 90);
            itemInfos.add(info);
        }
        setInfos2(itemInfos);
        closeButton.setOnClickListener(new CloseDialogClick(this));
        finishButton.setOnClickListener(new ConfirmDialogClick(this));
        setBodyBackgroundColor(getContext().getResources().getColor(R.color.subtitle_style_background));
        // For example, a 2000 px screen with a 60 px status bar, where 380 dp equals 1140 px,
        // gives a body 800 px tall.
        int height = DisplayUtils.getScreenHeight(getContext()) - DisplayUtils.getStatusBarHeight(getContext()) - DisplayUtils.dpToPx(getContext(), 380.0f);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the body to the bottom so the
        // slides move it in and out from below.
        bodyParams.addRule(12);
        getBodyLayout().setLayoutParams(bodyParams);
        // setOnClickListener makes the body clickable even with null, so taps on the body are
        // consumed and do not reach the root's close listener.
        getBodyLayout().setOnClickListener(null);
        getView().setOnClickListener(new CloseDialogClickAlt(this));
    }

    @Override
    protected String tag() {
        return "SubtitleStyleView";
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_subtitle_style;
    }

    @Override
    protected LayoutType getDefaultLayoutType() {
        return LayoutType.HORIZONTAL;
    }

    public void hideAnimated(Runnable nextRunnable) {
        // The guard makes repeated hide calls do nothing while dismissing or dismissed.
        // nextRunnable is handed to HideThenRunListener along with the fade.
        if (this.status != ViewStatus.DISMISSING && this.status != ViewStatus.DISMISSED) {
            this.status = ViewStatus.DISMISSING;
            AnimationUtil.fadeView(getView(), 1.0f, 0.0f, 500, new HideThenRunListener(this, nextRunnable));
            getBodyLayout().startAnimation(slideDownAnimation());
        }
    }

    @Override
    public void dismissWithAnimation() {
        // A plain dismiss is a hide with no follow-up runnable.
        hideAnimated((Runnable) null);
    }

    @Override
    public synchronized void showWithAnimation() {
        // Status is set after the superclass call, so it reads Showing while the fade-in and
        // slide-up run.
        super.showWithAnimation();
        this.status = ViewStatus.Showing;
        AnimationUtil.fadeView(getView(), 0.0f, 1.0f, 500, new ShownStateListener(this));
        getBodyLayout().startAnimation(slideUpAnimation());
    }

    @Override
    public void updateView() {
        // RecyclerView throws if notified while computing layout, so in that case the refresh is
        // skipped, not deferred.
        if (!getRecyclerView().isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }
}
