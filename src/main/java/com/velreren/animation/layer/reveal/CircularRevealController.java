/*
 * Clips the drawing of views to a growing or shrinking circle. Each revealing view has a
 * RevealState held in two maps, one keyed by the view and one by its animator. draw finds the
 * state by view and hands it to a ClipStrategy. REVEAL_PROPERTY lets an animator drive the radius
 * and redraw the target. The listener marks the state visible at start and drops both map entries
 * at end or cancel.
 */
package com.velreren.animation.layer.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CircularRevealController {

    /**
     * For one reveal, both maps should point to the same RevealState, and that state's target must
     * be the view used as the key.
     */
    final Map<View, RevealState> viewStates = new HashMap<>();
    final Map<Animator, RevealState> animatorStates = new HashMap<>();

    public static final RevealProperty REVEAL_PROPERTY = new RevealProperty();

    /**
     * Created once per controller and bound to it, so its callbacks read and clear this
     * controller's maps.
     */
    private final AnimatorListenerAdapter animatorListener;
    private final ClipStrategy strategy;

    public CircularRevealController() {
        this(new CircleClipStrategy());
    }

    public CircularRevealController(ClipStrategy strategy) {
        this.animatorListener = new RevealAnimatorListener(this);
        this.strategy = strategy;
    }


    protected final RevealState getState(Animator animator) {
        return this.animatorStates.get(animator);
    }

    public final boolean draw(Canvas canvas, View view) {
        RevealState state = viewStates.get(view);
        if (state == null) {
            return false;
        }
        // A state filed under a different view means the maps are out of step, so this throws
        // rather than clipping the wrong view.
        if (state.target != view) {
            throw new IllegalStateException("Inconsistency detected, contains incorrect target view");
        }

        if (!state.visible) {
            return false;
        }

        // The default CircleClipStrategy always returns false, so draw then returns false even
        // after clipping.
        return strategy.clip(canvas, view, state);
    }

    public static final class RevealState {

        private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        static {
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2f);
        }

        View target;
        float radius;
        /**
         * x and y are an offset for the circle's centre, added to the view's x and y position when
         * clipping.
         */
        int x;
        int y;

        // 动画开始时置为true, 动画结束或取消时置为false
        boolean visible;

        public float getRadius() {
            return radius;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

    }

    interface ClipStrategy {

        boolean clip(Canvas canvas, View target, RevealState state);

    }

    private static final class RevealProperty extends Property<RevealState, Float> {

        RevealProperty() {
            super(Float.class, "supportCircularReveal");
        }

        @Override
        public Float get(RevealState object) {
            return object.getRadius();
        }

        @Override
        public void set(RevealState object, Float value) {
            // A null value throws on unboxing, and because each set invalidates the target, the
            // target must already be set.
            object.radius = value;
            object.target.invalidate();
        }

    }

    public static class CircleClipStrategy implements ClipStrategy {

        private final Path path = new Path();
        /**
         * REPLACE is used only below API 28.
         */
        private Region.Op clipOp = Region.Op.REPLACE;

        /**
         * The circle is centred at the view's position plus the state offset, so the canvas is
         * expected in the parent's coordinates. Before API 28 REPLACE discards any earlier clip;
         * from API 28 on the circle intersects it. Always returns false.
         */
        @Override
        public boolean clip(Canvas canvas, View target, RevealState state) {
            path.reset();
            // For a view at (100, 50) with state offset (20, 30) and radius 40, the circle is
            // centred at (120, 80).
            path.addCircle(target.getX() + state.x, target.getY() + state.y, state.radius, Path.Direction.CW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, clipOp);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // invalidateOutline exists from API 21, hence the guard; it makes the view rebuild
                // its outline.
                target.invalidateOutline();
            }
            return false;
        }
    }


}
