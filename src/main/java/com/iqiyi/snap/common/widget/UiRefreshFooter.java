/*
 * Lottie load-more footer for SmartRefreshLayout. The animation is set up to loop, starts playing
 * when the state becomes Loading, and onFinish stops and reloads it, asking for 500 ms before the
 * footer retracts. The other callbacks do nothing. The footer translates with the content and does
 * not support horizontal drag.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class UiRefreshFooter extends LinearLayout implements RefreshFooter {


    private LottieAnimationView animationView;

    final private String tag = "UiRefreshFooter";

    public UiRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public UiRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Reuses the refresh_header layout, which must contain a LottieAnimationView with id
        // imageView; it is inflated without attaching and then added explicitly.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.refresh_header, this, false);
        animationView = (LottieAnimationView) view.findViewById(R.id.imageView);
        animationView.setAnimation(R.raw.lottie_refresh);
        // A repeat count of Integer.MAX_VALUE keeps the animation looping until it is cancelled.
        animationView.setRepeatCount(Integer.MAX_VALUE);
        addView(view);
    }

    private void log(String s) {
        Logger.logDebug(tag, s);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        log("onFinish:success = " + success);
        // Cancel, then setAnimation, so the next load starts from a freshly loaded animation; the
        // repeat count is set again alongside it.
        animationView.cancelAnimation();
        animationView.setAnimation(R.raw.lottie_refresh);
        animationView.setRepeatCount(Integer.MAX_VALUE);
        return 500;//延缓500毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false, so this footer does not take on the no-more-data state.
        return false;
    }

    @Override
    public void setPrimaryColors(int ... x) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int width, int height) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int extendHeight, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        log("newState = " + newState);
        // Only Loading starts playback; Refreshing, None, PullUpToLoad and any other state leave
        // it as is.
        switch (newState) {
            case None:
                break;
            case Loading:
                animationView.playAnimation();
                break;
            case Refreshing:
                break;
            case PullUpToLoad:

                break;
        }
    }
}
