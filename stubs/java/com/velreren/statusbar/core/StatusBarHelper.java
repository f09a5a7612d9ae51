// Stand-in for the maker's status bar library (com.velreren.statusbar): draws an activity under a
// transparent status bar, with dark or light status bar icons and a view that takes the bar's
// height. Only the members the app calls.
package com.velreren.statusbar.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class StatusBarHelper {
    private static final int LIGHT_STATUS_BAR = 0x2000;

    private final Activity activity;
    private boolean darkFont;
    private float alpha;
    private int extraFlags;
    private int statusBarViewId;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Dark icons for a light status bar, and back. Takes effect at once. */
    public StatusBarHelper setDarkFont(boolean dark) {
        darkFont = dark;
        apply();
        return this;
    }

    public StatusBarHelper statusBarDarkFont(boolean dark) {
        return statusBarDarkFontWithAlpha(dark, 0f);
    }

    /** Dark icons; where the system has none (before API 23), a black veil of this alpha instead. */
    public StatusBarHelper statusBarDarkFontWithAlpha(boolean dark, float alpha) {
        darkFont = dark;
        this.alpha = alpha;
        return this;
    }

    /** Adds (or with false removes) system UI flags to set at apply. */
    public StatusBarHelper applyStatusBarFlags(boolean enable, int flags) {
        extraFlags = enable ? extraFlags | flags : extraFlags & ~flags;
        return this;
    }

    /** The view that stands in for the status bar: apply gives it the bar's height. */
    public StatusBarHelper statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public void init() {
        apply();
    }

    public void apply() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | extraFlags;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(darkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && alpha > 0f
                ? Color.argb(Math.round(alpha * 255), 0, 0, 0) : Color.TRANSPARENT);
        if (statusBarViewId != 0) {
            View bar = activity.findViewById(statusBarViewId);
            if (bar != null) {
                ViewGroup.LayoutParams lp = bar.getLayoutParams();
                if (lp != null) {
                    lp.height = getStatusBarHeight(activity);
                    bar.setLayoutParams(lp);
                }
            }
        }
    }

    /** Forgets the activity's settings; the window keeps what was applied. */
    public void destroy() {
        statusBarViewId = 0;
        extraFlags = 0;
    }
}
