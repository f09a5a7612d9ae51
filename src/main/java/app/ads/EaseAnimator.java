package app.ads;

/**
 * Animates a float from one value to another over frames of about 16 ms. The curve is ratio^5 + 1,
 * where ratio runs from -1 to 0, so the value moves fast at first and slows near the end.
 * FrameTimer drives onTick, which reports each value and stops itself after the last frame.
 */
public class EaseAnimator implements FrameTimer.TickListener {

    private AnimationListener listener = null;
    private FrameTimer timer = null;

    private float startValue = 0;
    private float endValue = 0;
    private int frameCount = 0;
    private int frameIndex = 0;

    public EaseAnimator(AnimationListener listerner) {
        this.listener = listerner;
    }

    @Override
    public void onTick() {
        float delta = endValue - startValue;
        // Example with 96 ms: frameCount is 6, and at frame 3 the ratio is -0.5. That gives
        // -0.03125 + 1 = 0.96875 of the way. Frame 0 gives the start value and frame 6 the end
        // value.
        float ratio = frameIndex / (float) frameCount - 1;
        float current = startValue + delta * (ratio * ratio * ratio * ratio * ratio + 1.0f);
        if (listener != null) {
            listener.onUpdate(current);
        }

        frameIndex++;
        // Frames 0 through frameCount each produce an update; the next tick ends the animation.
        if (frameIndex > frameCount) {
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    public void start(float from, float to, int time) {
        // Restarting while a timer runs reports onCancel for the old run first.
        cancel();
        frameIndex = 0;
        frameCount = (int) (Math.ceil(time / 16d));
        startValue = from;
        endValue = to;
        timer = new FrameTimer(this);
        // timer.start runs the first tick at once, so frame 0's update reaches the listener before
        // onStart.
        timer.start(16);

        if (listener != null) {
            listener.onStart();
            listener.onUpdate(startValue);
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.stop();
            timer = null;

            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface AnimationListener {
        void onFinish();

        void onUpdate(float value);

        void onCancel();

        void onStart();
    }
}
