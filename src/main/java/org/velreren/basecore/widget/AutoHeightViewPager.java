/*
 * A ViewPager whose height can come from its adapter and whose swiping can be switched off. When
 * the adapter implements HeightProvider, onMeasure asks it for a height for the current page and
 * measures with that height as EXACTLY; other adapters measure as usual.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 若要使用，adapter需要实现HeightProvider接口
 */

public class AutoHeightViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        // With scrolling off this returns false without consulting the pager, so touches reach the
        // children and no page drag starts.
        return scrollEnabled && super.onInterceptTouchEvent(evt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        android.support.v4.view.PagerAdapter adapter = getAdapter();
        if (adapter instanceof HeightProvider) {
            // Under an AT_MOST height, the width spec is pinned to the width from the previous
            // measure pass before the adapter sees it.
            boolean isHeightUnspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
            int width = getMeasuredWidth();
            if (isHeightUnspecified) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(((HeightProvider) adapter).measureHeight(this,
                    getCurrentItem(), widthMeasureSpec, heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean enabled) {
        scrollEnabled = enabled;
    }

    public interface HeightProvider {
        int measureHeight(ViewGroup container, int position, int widthMeasureSpec, int heightMeasureSpec);
    }
}
