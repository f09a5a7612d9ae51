/*
 * Drives a pull-to-refresh layout with synthetic touch drags and checks its header state, the
 * refresh callback count and the pull offset from getMoveP(). setUp builds a layout holding a
 * full-size content view and a 100 px header whose refresh listener counts calls. It then measures
 * and lays the layout out at 1080x1920 so the touches hit sized views. After each drag the main
 * looper is idled, so the release animations run before the asserts. The last test drives an
 * animation directly and samples the scroll state while it runs.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {

    /** A header without animation, 100px high. */
    static class PlainHeader extends BaseHeaderView {
        PlainHeader(Context context) {
            super(context);
        }

        @Override
        protected void onStateChanged(int state) {
        }

        @Override
        public int getLayoutType() {
            return 0;
        }

        @Override
        public float getSpanHeight() {
            // This matches the header's 100 px layout height, and it is the offset the layout is
            // expected to hold while refreshing.
            return 100;
        }
    }

    private PullRefreshLayout layout;
    private PlainHeader header;
    /**
     * Counts the header's refresh callbacks. Every test gets a fresh instance, so it starts at 0.
     */
    private int refreshes;

    @Before
    public void setUp() {
        // The views are built from a set-up activity rather than the bare application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullRefreshLayout(activity);
        layout.addView(new View(activity), new FrameLayout.LayoutParams(-1, -1));
        header = new PlainHeader(activity);
        layout.addView(header, new FrameLayout.LayoutParams(-1, 100));
        header.setOnRefreshListener(h -> refreshes++);
        // Without an exact measure and layout pass, the views would have no size and the touch
        // events would hit nothing.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
    }

    /**
     * Sends DOWN at fromY, then ten MOVE events spaced evenly and 16 ms apart, then UP at 200 ms.
     * Then it idles the looper for 500 ms. For example, drag(200, 1000) moves through y=280, 360,
     * … up to 1000.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10f;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, toY, 0));
        // Lets the animations and callbacks posted on release run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesAndFinishingResets() {
        // The 800 px drag goes far past the header's 100 px span.
        drag(200, 1000);

        assertEquals(1, refreshes);
        assertEquals(3, header.getState());
        // While refreshing, the offset stays at the header's span, to within 1 px.
        assertEquals(100f, layout.getMoveP(), 1f);

        // finishRefresh starts the return, and the idle lets it finish, so the state is back at 0
        // and the offset at 0.
        header.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, header.getState());
        assertEquals(0f, layout.getMoveP(), 0.01f);
    }

    @Test
    public void shortPullSpringsBackWithoutRefresh() {
        // A 100 px drag stays short of a refresh, as the asserts show: no callback, and the offset
        // springs back to 0.
        drag(200, 300);

        assertEquals(0, refreshes);
        assertEquals(0f, layout.getMoveP(), 0.01f);
    }

    @Test
    public void delayedFlingReportsFlingWhileItRuns() {
        layout.startAnimation(100, FlingLayout.SCROLL_STATE_FLING, 300, new LinearInterpolator(), null, 0f, 50f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Sampled 250 ms after the start, while the animation is still running.
        int midFling = layout.getScrollState();
        // Lets the rest of the animation run out before the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(FlingLayout.SCROLL_STATE_FLING, midFling);
    }
}
