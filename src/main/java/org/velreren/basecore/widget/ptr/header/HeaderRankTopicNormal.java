/*
 * Shows a minimal pull-down header: one loading circle, 22dp square with no padding, whose bottom
 * follows the pull edge once the pull is taller than it. attachLayout sets the refresh offset to
 * that same height. onPositionChange starts the spin as the pull leaves its start and reveals the
 * circle by pull distance. onReset collapses the circle and stops it.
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

public class HeaderRankTopicNormal extends SimplePtrUICallbackView {
    protected CircleLoadingView loadingView;
    protected final int headerHeight;
    protected final int headerThresh;
    protected final int circlePadding;
    protected final int circleSize;
    protected float moreOffset = 0f;

    public HeaderRankTopicNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderRankTopicNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.circleSize = DensityUtils.dipToPx(context, 22);
        this.circlePadding = 0;
        // With zero padding, the threshold, the circle's layout height and the refresh offset all
        // equal circleSize.
        this.headerThresh = this.circleSize + this.circlePadding * 2;
        this.headerHeight = this.headerThresh;
        // Called from the constructor, so an override runs before the subclass's field
        // initializers and constructor body; only the fields assigned above are ready.
        this.initViews(context);
    }

    protected void initViews(Context context) {
        this.loadingView = new CircleLoadingView(context);
        this.loadingView.setPaddingVertical(this.circlePadding);
        this.loadingView.setHeaderThresh(this.headerThresh);
        this.loadingView.setLoadingColor(-1);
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
        // At density 3 the circle is 66 px tall, so a 100 px pull moves it 34 px and keeps its
        // bottom at the pull edge; shorter pulls leave it at moreOffset.
        if (currentPos > loadingView.getHeight()) {
            loadingView.setTranslationY(currentPos - loadingView.getHeight() + getMoreTranslation());
        } else {
            loadingView.setTranslationY(moreOffset);
        }
        invalidate();
    }

    @Override
    public void onReset() {
        loadingView.setVisibleHeight(0);
        loadingView.stopAnimation();
    }

    /**
     * Extra shift added when tracking; subclasses can override it to move the circle lower.
     */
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
