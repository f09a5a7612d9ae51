/*
 * Provides the base pull-down header: a spinning loading circle, 22dp wide with 15dp padding above
 * and below, that moves down with the pull. attachLayout sets the refresh offset to 52dp.
 * onPositionChange reveals the circle by pull distance and moves it once the pull passes its
 * height, and onReset hides and stops it. Subclasses override initViews, onPositionChange and
 * getMoreTranslation to add their own layers.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velreren.baselib.utils.display.DensityUtils;

import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallbackView;

public class HeaderView extends SimplePtrUICallbackView {
    protected CircleLoadingView loadingView;
    protected float moreOffset = 0f;
    protected final int headerHeight;
    protected final int circleSize;
    protected final int circlePadding;
    protected final int headerThresh;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.headerHeight = DensityUtils.dipToPx(context, 52);
        this.circleSize = DensityUtils.dipToPx(context, 22);
        this.circlePadding = DensityUtils.dipToPx(context, 15);
        // 22 + 2 × 15 = 52, so in dp the circle's layout height equals headerHeight.
        this.headerThresh = this.circleSize + this.circlePadding * 2;
        // Runs inside the constructor, before any subclass field initializers; overrides may rely
        // only on fields assigned by then.
        this.initViews(context);
    }

    protected void initViews(Context context) {
        this.loadingView = new CircleLoadingView(context);
        this.loadingView.setPaddingVertical(this.circlePadding);
        this.loadingView.setHeaderThresh(this.headerThresh);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.circleSize, this.headerThresh);
        params.addRule(14);
        this.addView(this.loadingView, params);
    }


    @Override
    public void attachLayout(PtrAbstractLayout layout, PtrIndicator indicator) {
        super.attachLayout(layout, indicator);
        indicator.setOffsetToRefresh(this.headerHeight);
    }

    @Override
    public void onPositionChange(boolean rebound, PtrAbstractLayout.PtrStatusIndicator status) {
        int currentPos = indicator.getCurrentPosition();
        if (indicator.isJustLeftStart()) {
            loadingView.startAnimation();
        }
        loadingView.setVisibleHeight(currentPos);
        if (currentPos > loadingView.getHeight()) {
            loadingView.setTranslationY(currentPos - loadingView.getHeight() + getMoreTranslation());
        } else {
            // Below the circle's height this uses moreOffset itself, not getMoreTranslation(), so
            // an override of that method only shifts the circle once the pull is taller than it.
            loadingView.setTranslationY(moreOffset);
        }
        invalidate();
    }

    @Override
    public void onReset() {
        loadingView.setVisibleHeight(0);
        loadingView.stopAnimation();
    }

    protected float getMoreTranslation() {
        return 0 + moreOffset;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView.setVisibleHeight(0);
    }

    public void setAnimColor(int color) {
        loadingView.setLoadingColor(color);
    }
}
