/*
 * Lottie pull-to-refresh header. The animation starts invisible and fades in over the first 44dp
 * of the pull in onMoving. It loops once the state becomes Refreshing, and onFinish stops and
 * reloads it, asking for 500 ms before rebounding. Subclasses can supply another layout through
 * getLayoutResId, but that layout must hold a LottieAnimationView with id imageView.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DisplayUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新头，基于Lottie 动画
 */
public class UiRefreshHeader extends LinearLayout implements RefreshHeader {

    final private String tag = "UiRefreshHeader";
    private LottieAnimationView animationView;
    private View headerView;

    public UiRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public UiRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // getLayoutResId runs during construction, before a subclass's own field initializers, so
        // an override must not depend on its instance fields.
        headerView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, false);
        animationView = (LottieAnimationView) headerView.findViewById(R.id.imageView);
        animationView.setAnimation(R.raw.lottie_refresh);
        animationView.setRepeatCount(Integer.MAX_VALUE);
        // Stays hidden until onMoving raises the alpha.
        animationView.setAlpha(0);
        addView(headerView);
    }


    protected int getLayoutResId() {
        return R.layout.refresh_header;
    }

    private void log(String s) {
        Logger.logDebug(tag, s);
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        log("onMoving isDragging= " + isDragging
                + ",percent = " + percent
                + ",offset = " + offset
                + ",height = " + height
                + ",maxDragHeight = " + maxDragHeight);
        // fade the animation in over the first 44dp of the pull
        float n = DisplayUtils.dp2px(getContext(), 44);
        // Offsets outside [0, n) leave alpha unchanged. With n = 132 px (44dp at density 3),
        // offset 66 gives 0.5, while offset 200 keeps whatever alpha was last set, which can be
        // below 1 if the pull jumps past n.
        if (offset < n && offset >= 0) {
            // n is a float, so this is float division and not integer truncation.
            float alpha = offset / n;
            log("onMoving:alpha = " + alpha);
            animationView.setAlpha(alpha);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        log("onFinish:success = " + success);
        // The alpha is not reset here; it keeps its value until the next onMoving call.
        animationView.cancelAnimation();
        animationView.setAnimation(R.raw.lottie_refresh);
        animationView.setRepeatCount(Integer.MAX_VALUE);
        return 500;//延缓500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        log("newState = " + newState);
        // Only Refreshing starts playback; ReleaseToRefresh and None do nothing.
        switch (newState) {
            case ReleaseToRefresh:

                break;
            case Refreshing:
                animationView.playAnimation();
                break;
            case None:
                break;
        }
    }

    /**
     * Returns the inflated child view, not this LinearLayout.
     */
    public View getHeaderView() {
        return headerView;
    }
}
