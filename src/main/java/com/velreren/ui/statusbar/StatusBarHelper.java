package com.velreren.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles an activity's status bar: collected with the setters, applied by {@link #apply()}.
 * With flag 16 the bar is transparent and the page is laid out under it; dark font asks for dark
 * status bar icons (API 23+), and where the system has none a black veil of the given alpha keeps
 * light icons readable instead.
 */
public class StatusBarHelper {

    public static final int FLAG_TRANSPARENT = 16;

    private final Activity activity;
    private boolean enabled;
    private int flags;
    private boolean darkFont;
    private float alpha;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper applyStatusBarFlags(boolean enabled, int flags) {
        this.enabled = enabled;
        this.flags = flags;
        return this;
    }

    public StatusBarHelper statusBarDarkFont(boolean darkFont) {
        return statusBarDarkFontWithAlpha(darkFont, 0f);
    }

    public StatusBarHelper statusBarDarkFontWithAlpha(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.alpha = alpha;
        return this;
    }

    public void apply() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (enabled && (flags & FLAG_TRANSPARENT) != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        boolean canDarkIcons = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (canDarkIcons) {
            ui = darkFont ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont && alpha > 0f) {
            window.setStatusBarColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
        }
        decor.setSystemUiVisibility(ui);
    }

    /** The system's status bar height in pixels, 0 when it has none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
