/*
 * Adds a pull-down effect to a web view. When the user drags past the top of the page, a header
 * text view appears and the whole web view moves down by a fraction of the drag, then animates
 * back on release. onTouchEvent tracks the gesture state and the finger position, and overScrollBy
 * feeds in scroll deltas while the finger is down. onScrollDelta, called by both, decides whether
 * the header shows and how far to translate. The header is supplied through setHeadView; without
 * it, only the translation happens.
 */
package com.iqiyi.webcontainer.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.TextView;

import org.velreren.basecore.sharedpref.ExceptionUtils;

import com.iqiyi.snap.common.Logger;

public class MyScrollWebView extends WebView {
    /**
     * The translation applied is the accumulated drag divided by this ratio.
     */
    private final double scrollRatio = 3.5;    //滑动比率
    private int totalScrollDy = 0;    //总共被滑动的距离
    private boolean scrollEnabled = true;    //是否可滑动
    private boolean headShown = false;    //头部提示文字是否显示
    private boolean touchEnded = false;    //触屏是否已结束
    private TextView headView;
    private boolean flipOverscroll = false;    //是否反转过滑动
    private ValueAnimator scrollAnimator;    //滑动动画播放器
    private boolean headTextVisible = true;    //头部提示文字是否可见
    private int headTextHeightCache = 0;    //头部提示文字高度，作为缓存
    private int lastTouchY;    //上次触屏点的Y值
    private boolean mayBeRedirect = false;


    public MyScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public MyScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }


    /**
     * 滑动回调函数
     * 负责显示提示文字及设置滑动动画
     *
     * @param dy 滑动距离
     */
    private void onScrollDelta(int dy) {
        //显示提示文字
        if (getScrollY() + dy < this.getTop()) {
            // dy is the previous finger Y minus the current one, so a downward drag is negative.
            // The header shows once the scroll would move above the view's top, and hides once the
            // running total turns positive.
            if (!headShown) {
                showHeadView();
                Logger.d("ScrollWebView", "show head view");
            }
            headShown = true;
        } else if (totalScrollDy > 0) {
            if (headShown) {
                hideHeadView();
                Logger.d("ScrollWebView", "hide head view");
            }
            headShown = false;
        }
        //处理滑动动画距离
        if (headShown) {
            // A positive total means the user has pushed back past where the pull began, so the
            // translation is left as is.
            totalScrollDy += dy;
            if (totalScrollDy > 0) {
                return;
            }
            // Example: a 70px pull gives (int)(-70 / 3.5 + 0.5) = (int)(-19.5) = -19, so the view
            // moves down 19px.
            int delta = (int) (totalScrollDy / scrollRatio + 0.5);
            setTranslationY(Math.abs(delta));
            //headView中的文字滑动
            if (headTextVisible && headView != null && Math.abs(delta) >= getHeadTextHeight()) {
                // The header text moves only once the translation passes the text height, and then
                // by half the excess: a translation of 60 with a text height of 40 moves it 10.
                headView.setTranslationY((Math.abs(delta) - getHeadTextHeight()) / 2.0f);
            }
        } else {
            setTranslationY(0);
            if (headTextVisible && headView != null)
                headView.setTranslationY(0);
        }
    }

    /**
     * 设置滑动动画
     *
     * @param fromDy 起始距离
     * @param toDy   结束距离
     */
    private void animateScroll(int fromDy, int toDy) {
        // One animator is created lazily and reused. Each call sets new end values, a 200ms
        // duration and deceleration, registers a TranslationUpdateListener bound to this view, and
        // restarts it.
        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
        }
        // 增加滑动执行回调
        scrollAnimator.addUpdateListener(new TranslationUpdateListener(this));
        scrollAnimator.setIntValues(fromDy, toDy);
        scrollAnimator.setDuration(200);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.start();
    }

    //隐藏headView
    private void hideHeadView() {
        if (headView != null)
            headView.setVisibility(View.GONE);
    }

    //显示headView
    private void showHeadView() {
        if (headView != null)
            headView.setVisibility(View.VISIBLE);
    }

    private int getHeadTextHeight() {
        // Measured once from the header's text size and typeface, then cached. Callers check
        // headView first, because this method dereferences it.
        if (headTextHeightCache > 0)
            return headTextHeightCache;
        Paint paint = new Paint();
        paint.setTextSize(headView.getTextSize());
        paint.setTypeface(headView.getTypeface());
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //headText高度 = 文字高度 + 上下padding
        headTextHeightCache = fm.descent - fm.ascent + headView.getPaddingTop() * 2;
        return headTextHeightCache;
    }

    public boolean isMayBeRedirect() {
        return mayBeRedirect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // The redirect flag is cleared on every touch event, even when scrolling is disabled.
        setMayBeRedirect(false);
        if (!scrollEnabled) {
            return super.onTouchEvent(event);
        }
        // A new gesture resets the header state, the drag total and the release flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            headShown = false;
            totalScrollDy = 0;
            touchEnded = false;
            lastTouchY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //捕获释放时，播放滑动动画
            if (headShown) {
                // Animates the current translation, computed as in onScrollDelta, back to 0.
                int delta = (int) (totalScrollDy / scrollRatio + 0.5);
                animateScroll(Math.abs(delta), 0);
                if (headTextVisible && headView != null) {
                    //headView中的文字复位
                    headView.setTranslationY(0);
                }
            }
            touchEnded = true;
        }
        //拦截MOVE，由后续代码处理
        if (!touchEnded && event.getAction() == MotionEvent.ACTION_MOVE && headShown) {
            // While the header shows, moves are handled here and consumed. If this move hides the
            // header, flipOverscroll makes the next overScrollBy cancel the existing scroll, and
            // the event goes on to the WebView.
            int dy = lastTouchY - (int) event.getY();
            lastTouchY = (int) event.getY();
            onScrollDelta(dy);
            if (headShown) {
                return true;
            }
            flipOverscroll = true;
        }
        lastTouchY = (int) event.getY();
        consumed = super.onTouchEvent(event);
        return consumed;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        if (!scrollEnabled) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        // During a touch the scroll delta also drives the header. While the header shows, deltaY
        // becomes -scrollY, so scrollY + deltaY is 0 and the page stays at its top.
        if (!touchEnded) {
            onScrollDelta(deltaY);
            if (headShown)
                deltaY = -1 * scrollY;
        }
        if (flipOverscroll) {
            deltaY = -1 * scrollY;
            flipOverscroll = false;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setHeadView(TextView headView) {
        this.headView = headView;
    }

    public void setMayBeRedirect(boolean mayBeRedirect) {
        this.mayBeRedirect = mayBeRedirect;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // The constructors call this. Any Throwable from the platform is reported instead of
        // stopping view creation.
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            ExceptionUtils.logAndReport(e);
        }
    }

    /**
     * 设置是否可滑动
     */
    public void setScrollEnable(boolean flag) {
        scrollEnabled = flag;
    }
}
