/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and draws the
 * indicator under the tab at currentPosition. A PageListener registered on the pager keeps
 * currentPosition and currentPositionOffset in step with scrolling, marks the selected tab and
 * scrolls the strip to centre it. Without a pager, setCurrentItem moves the indicator directly.
 * Tabs are only created in notifyDataSetChanged, so it must be called again whenever the adapter's
 * pages change.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one per page title, with an indicator line under the selected tab
 * that follows the pager's scrolling. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * One listener instance is kept so that setViewPager can detach it from the previous pager.
     */
    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int currentPosition;
    /**
     * The fraction, from 0 to 1, of the way from currentPosition towards the next tab during a
     * swipe.
     */
    private float currentPositionOffset;
    private int indicatorColor = 0xFF0BBE06;
    private boolean indicatorGradient;
    private int indicatorHeight;
    private ColorStateList tabTextColor = ColorStateList.valueOf(Color.DKGRAY);
    private int tabPadding;

    /**
     * Tab taps do nothing while set.
     */
    boolean tabClickDisabled;
    /**
     * Set when the page change comes from a tab tap rather than a swipe.
     */
    boolean tabSwitchedByClick;
    View.OnClickListener tabClickListener;
    /**
     * The pager's scroll state (ViewPager.SCROLL_STATE_*).
     */
    int scrollState;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Fill viewport stretches the tab row to at least the strip's width; view groups skip
        // onDraw unless setWillNotDraw(false) is called, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px, e.g. at density 2 the indicator is 6 px high and each tab gets 24 px
        // of side padding.
        indicatorHeight = (int) (3 * density);
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the old pager first means a strip moved to a new pager stops following
        // the old one.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds all tabs from scratch; a null pager or adapter leaves the strip empty at
        // position 0.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null page title shows as an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextColor(tabTextColor);
            // Each tab's click listener is given that tab's index.
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The rebuilt tabs have no selected state, so the pager's current page is read again and
        // marked.
        currentPosition = pager == null ? 0 : pager.getCurrentItem();
        updateSelection();
    }

    public int getCurrentItem() {
        // With a pager, the pager's own item is returned, which can differ from currentPosition
        // during a swipe.
        return pager == null ? currentPosition : pager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        if (pager != null) {
            // The pager reports the change back through PageListener, which updates the selection
            // and the indicator.
            pager.setCurrentItem(position);
        } else {
            currentPosition = position;
            updateSelection();
            invalidate();
        }
    }

    public void setOnTabClickListener(View.OnClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTabClickDisabled(boolean disabled) {
        this.tabClickDisabled = disabled;
    }

    public void setTabTextColor(ColorStateList colors) {
        if (colors == null) {
            return;
        }
        this.tabTextColor = colors;
        // Every child is a TextView built in notifyDataSetChanged, so the cast holds, and existing
        // tabs are recoloured in place.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(colors);
        }
    }

    public void setTabTextColor(int color) {
        setTabTextColor(ColorStateList.valueOf(color));
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * Draws the indicator fading from its colour to transparent at both ends.
     */
    public void setEnableIndicatorGradientColor(boolean enable) {
        this.indicatorGradient = enable;
        invalidate();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == currentPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before tabs exist or when currentPosition points past the last tab.
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // During a swipe both edges move towards the next tab: a tab at [0,100] with the next at
        // [100,180] and offset 0.5 gives [50,140].
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // Inset by the tab padding on both sides, the indicator spans the text area rather than
        // the whole tab.
        float inset = tabPadding;
        float bottom = getHeight();
        if (indicatorGradient) {
            // Masking with 0x00FFFFFF keeps the RGB but zeroes the alpha, which gives the
            // gradient's transparent ends; a new shader is built on every draw.
            indicatorPaint.setShader(new LinearGradient(left + inset, 0, right - inset, 0,
                    new int[]{indicatorColor & 0x00FFFFFF, indicatorColor, indicatorColor & 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        } else {
            // The shader must be cleared, or a gradient left from an earlier draw would override
            // the plain colour.
            indicatorPaint.setShader(null);
            indicatorPaint.setColor(indicatorColor);
        }
        canvas.drawRect(left + inset, bottom - indicatorHeight, right - inset, bottom, indicatorPaint);
    }

    private void scrollToTab(int position) {
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab: with a strip width of 400 and a tab at left 500 with width 100, the
            // scroll x is 500 - (400 - 100) / 2 = 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page whose left part is showing, and positionOffset is how far the
            // next page has come in.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateSelection();
            scrollToTab(position);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling settles, the next page change counts as a swipe until a tab tap
                // sets the flag again; the reset is posted, so it runs after this callback
                // returns.
                tabSwitchedByClick = false;
                post(new ResetScrollRunnable(PagerSlidingTabStrip.this));
            }
        }
    }
}
