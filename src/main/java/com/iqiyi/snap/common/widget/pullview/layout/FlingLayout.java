/*
 * A FrameLayout that takes over vertical drags from its scrolling content once that content is at
 * its top or bottom. moveP holds the pull distance, positive downward and negative upward; drags
 * change it at half the finger's movement and animations move it toward a target, both through
 * applyAnimValue, which moves the content and tells the FlingListener. On release a subclass may
 * start its own animation through onReleaseOffset, otherwise the layout animates back to 0.
 * Starting an animation cancels the running one, so one animation at most drives moveP.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.iqiyi.snap.common.widget.pull.core.anim.AnimationCallback;
import com.iqiyi.snap.common.widget.pull.core.anim.AnimatorFactory;
import com.iqiyi.snap.common.widget.pull.core.base.PullChild;
import com.iqiyi.snap.common.widget.pull.core.util.ScrollChildFinder;
import com.nineoldandroids.animation.Animator;

/**
 * 可拖动的布局：在子 view 滚到顶/底时接管拖动，移动距离为 moveP，松手后动画回位
 */
public class FlingLayout extends FrameLayout {

    /** 执行惯性滚动需要的布局接口，PullRefreshLayout 实现 */
    public interface Host {
        int getMaxFlingDistance();

        int getMinFlingDistance();

        void startAnimation(int delay, int state, int duration, Interpolator interpolator, AnimationCallback callback, float... values);

        boolean isAtTop();

        boolean isAtBottom();

        float getAcceleration();

        float getMaxOffset();

        float getThreshold();

        float getOffset();

        void setOffset(float offset);
    }

    public interface FlingListener {
        void onOffsetChanged(FlingLayout layout, float offset);

        void onStateChanged(FlingLayout layout, int state);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 3;

    /** 拖动阻尼 */
    private static final float DRAG_RATE = 0.5f;

    private final AnimatorFactory animatorFactory = new AnimatorFactory();
    private final int touchSlop;
    /**
     * Counts started animations; each new count goes to that animation's FlingAnimCallback along
     * with the layout.
     */
    int currentAnimId = 0;
    private Animator currentAnim;
    /**
     * Stays null until a non-decoration child with scrollable content is added, then keeps that
     * first one.
     */
    private PullChild pullable;
    private FlingListener flingListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Current pull offset in pixels: positive while pulled down, negative while pulled up, 0 at
     * rest.
     */
    private float moveP = 0;
    private float downY;
    private float lastY;
    private boolean dragging;

    public FlingLayout(Context context) {
        this(context, null);
    }

    public FlingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The platform distance a finger must move before a touch counts as a drag; it also serves
        // as the minimum fling distance and the threshold.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Searched only while none is found yet and never inside a header or footer, so a later
        // list does not replace the first.
        if (pullable == null && !isPullDecoration(child)) {
            pullable = ScrollChildFinder.findScrollChild(child);
        }
    }

    /** 头部和底部不作为被拖动的内容 */
    protected boolean isPullDecoration(View child) {
        return false;
    }

    public PullChild getPullable() {
        return pullable;
    }

    public float getMoveP() {
        return moveP;
    }

    public void setOnScrollListener(FlingListener listener) {
        this.flingListener = listener;
    }

    public int getScrollState() {
        return scrollState;
    }

    void setScrollState(int state) {
        // Returning early keeps the listener from hearing the same state twice.
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (flingListener != null) {
            flingListener.onStateChanged(this, state);
        }
    }

    /** 把动画或拖动得到的位移应用到布局 */
    void applyAnimValue(float value) {
        // moveP is stored before onScroll and the listener run, so both see the new value through
        // getMoveP.
        moveP = value;
        onScroll(value);
        if (flingListener != null) {
            flingListener.onOffsetChanged(this, value);
        }
    }

    /** 位移变化，子类移动头部/底部 */
    protected void onScroll(float offset) {
        if (pullable != null) {
            // By default the content itself moves by translation; subclasses can override this to
            // move a header or footer as well.
            pullable.getView().setTranslationY(offset);
        }
    }

    protected boolean canPullDown() {
        return true;
    }

    protected boolean canPullUp() {
        return true;
    }

    /** 拖动中，返回 true 表示已处理 */
    protected boolean onMoveOffset(float offset) {
        return false;
    }

    /** 松手，返回 true 表示子类已开始自己的动画 */
    protected boolean onReleaseOffset(float offset) {
        return false;
    }

    public void startAnimation(int delay, int state, int duration, Interpolator interpolator, AnimationCallback callback, float... values) {
        // Cancelling first keeps one animation at most driving moveP.
        stopAnimation();
        currentAnim = animatorFactory.createAnimator(duration, state, interpolator, new FlingAnimCallback(this, callback, ++currentAnimId), values);
        currentAnim.setStartDelay(delay);
        currentAnim.start();
        setScrollState(state);
    }

    /** 从当前位置动画到 to */
    public void animateTo(float to, AnimationCallback callback) {
        // Example: moveP -120 and to 0 animate over 300 ms with decelerating speed, and the scroll
        // state becomes SCROLL_STATE_FLING.
        startAnimation(0, SCROLL_STATE_FLING, 300, new DecelerateInterpolator(), callback, moveP, to);
    }

    public void stopAnimation() {
        if (currentAnim != null) {
            currentAnim.cancel();
            currentAnim = null;
        }
    }

    public int getMaxFlingDistance() {
        // A quarter of the layout height, e.g. 400 for a height of 1600.
        return getHeight() / 4;
    }

    public int getMinFlingDistance() {
        return touchSlop;
    }

    public boolean isAtTop() {
        // With no scrolling content, both ends count as reached, so pulls either way are allowed.
        return pullable == null || pullable.isAtTop();
    }

    public boolean isAtBottom() {
        return pullable == null || pullable.isAtBottom();
    }

    public float getAcceleration() {
        return 0;
    }

    public float getMaxOffset() {
        // A third of the layout height, e.g. 600 for a height of 1800.
        return getHeight() / 3f;
    }

    public float getThreshold() {
        return touchSlop;
    }

    public float getOffset() {
        return moveP;
    }

    public void setOffset(float offset) {
        applyAnimValue(offset);
    }

    /** 越过 touchSlop 且在可拉的一端时开始拖动 */
    private void tryStartDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // A drag starts only past touchSlop, and only when already displaced or when pulling down
        // at the top or up at the bottom with that side allowed; slop 16 and dy 20 at the top
        // start a drag.
        if (!dragging && Math.abs(dy) > touchSlop && (moveP != 0
                || (dy > 0 && canPullDown() && isAtTop())
                || (dy < 0 && canPullUp() && isAtBottom()))) {
            // Stopping the animation lets the finger take over a running return animation at the
            // current moveP.
            stopAnimation();
            dragging = true;
            // lastY restarts here so the slop distance already moved is not added to the pull.
            lastY = ev.getY();
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts undragged, measured from this point.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev);
                break;
            default:
                break;
        }
        // Once dragging, returning true takes the rest of the gesture from the children and routes
        // it to onTouchEvent.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // Returning true on down keeps this view receiving the rest of the gesture when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev);
                if (!dragging) {
                    return super.onTouchEvent(ev);
                }
                // Half rate: a finger moving 40 pixels down adds 20 to moveP.
                float next = moveP + (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                // 不越过原点到另一侧，除非那一侧也能拉
                if ((next > 0 && !canPullDown()) || (next < 0 && !canPullUp())) {
                    // Example: at -10 with canPullDown false, a 30 pixel downward move gives 5,
                    // which is clamped to 0.
                    next = 0;
                }
                applyAnimValue(next);
                // The return value is ignored here; moveP has already been applied.
                onMoveOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // When the subclass starts no animation of its own, the layout returns to
                    // rest.
                    if (!onReleaseOffset(moveP)) {
                        animateTo(0, null);
                    }
                    return true;
                }
                // A lift without a drag falls through to the default touch handling.
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
