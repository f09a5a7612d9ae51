/*
 * Static helpers for night-mode styling and a counter-gated fade-in. applyNightMode walks a view
 * tree and calls apply() on each Applicable view, while applyBackgroundColor swaps known solid
 * background colors for colors from ConfigHolder's config. refCount is shared static state changed
 * by increment and reset, and fadeIn acts only when it is exactly 1.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import passport.settings.ConfigHolder;
import app.passport.settings.StringUtils;

public class NightModeUtils {
    private static int refCount = 0;

    public static void increment() {
        ++refCount;
    }

    public static void applyNightMode(Activity activity) {
        applyRecursive(activity.getWindow().getDecorView());
    }

    public static void applyNightMode(View view) {
        applyRecursive(view);
    }

    public static void applyBackgroundColor(ViewGroup view) {
        Drawable drawable = view.getBackground();
        String dayColor = ConfigHolder.getInstance().getConfig().colorBackground;
        String nightColor = ConfigHolder.getInstance().getConfig().colorDarkText;
        if (drawable instanceof ColorDrawable) {
            int color = ((ColorDrawable)drawable).getColor();
            int resId;
            // -1 is opaque white and becomes colorBackground unless that config value is empty;
            // backgrounds that are not a ColorDrawable are never changed.
            if (color == -1) {
                if (StringUtils.isEmpty(dayColor)) {
                    return;
                }

                resId = Color.parseColor(dayColor);
                view.setBackgroundColor(resId);
            } else if ((color == Color.parseColor("#F2191919") || color == Color.parseColor("#191919")) && !StringUtils.isEmpty(nightColor)) {
                resId = Color.parseColor(nightColor);
                view.setBackgroundColor(resId);
            }
        }

    }

    public static void reset() {
        refCount = 0;
    }

    public static void fadeIn(View view) {
        // After reset() and one increment() the count is 1 and the view fades in from transparent
        // 333 ms later; after a second increment() it is 2 and nothing happens.
        if (refCount == 1) {
            view.setAlpha(0.0F);
            view.postDelayed(new FadeInTask(view), 333L);
        }

    }

    /**
     * Children are visited before their parent, so a ViewGroup's apply() runs after all its
     * descendants'.
     */
    private static void applyRecursive(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;

            for (int index = 0; index < group.getChildCount(); ++index) {
                applyRecursive(group.getChildAt(index));
            }
        }

        if (view instanceof Applicable) {
            ((Applicable) view).apply();
        }

    }
}
