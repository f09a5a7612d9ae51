/*
 * Adjusts an Activity window's status and navigation bars: colour, icon contrast, translucency,
 * full-screen and immersive flags, each gated on the running API level. setStatusBarDarkMode is
 * the combined entry point. It applies platform flags through setStatusBarStyle, then picks at
 * most one device-specific path from RomUtil checks; two of those paths reach private window
 * fields or methods by reflection. Several methods pass a whole new value to
 * setSystemUiVisibility, replacing flags an earlier call set, so call order decides the final
 * state. setDecorDarkStatusBar and hideNavigationBar instead read and modify the current value.
 */
package com.iqiyi.snap.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Helper methods for status bar appearance and immersive mode,
 * including vendor-specific dark status bar icons set via reflection.
 *
 */
public class StatusBarUtils {


    /**
     * 进入沉浸式模式（API 19 及以上）：隐藏导航栏，使用 sticky immersive 模式
     *
     */
    public static void setImmersiveMode(Activity activity) {
        // The three flags replace the current system UI value, so other flags such as
        // light-status-bar are cleared. A null activity or an API below 19 leaves the window
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    /**
     * Only acts on API 23 and above. The draws-system-bar-backgrounds flag is what lets the window
     * paint its own status bar colour.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * dark selects dark icons on a white bar with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; otherwise it
     * uses a black bar with the flags reset to VISIBLE. activity must not be null.
     */
    public static void setStatusBarStyle(Activity activity, boolean dark, boolean isTranslucentStatus) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(dark){
                window.setStatusBarColor(activity.getResources().getColor(android.R.color.white));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                window.setStatusBarColor(activity.getResources().getColor(android.R.color.black));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

        // Runs after the colour branch and overrides it. On API 23+ it replaces the visibility
        // flags again, adding LAYOUT_FULLSCREEN so content draws under the bar, and resets the
        // colour to transparent. On 21 and 22 only the bar colours change.
        if (isTranslucentStatus) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setBackgroundDrawable(activity.getDrawable(R.color.transparent));
                if (dark) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }

    }

    /**
     * Returns false when the window is null, or when either reflective field is missing or cannot
     * be accessed. The dark-icon bit is read from a static field, set or cleared in the per-window
     * flags field, and written back through setAttributes so the window applies it.
     */
    public static boolean setMeizuDarkStatusBarIcon(Activity activity, boolean dark) {
        boolean result = true;
        if (activity.getWindow() == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            result = false;
            Logger.logError("MeiZu", "setStatusBarDarkIcon: failed");
        }
        return result;
    }

    /**
     * Adds the window full-screen flag, which isStatusBarVisible checks and clearFullScreenFlag
     * removes. A null activity is ignored.
     */
    public static void setFullScreen(Activity activity) {

        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * miui设置通知栏黑色字体
     */
    public static void setMiuiDarkStatusBarIcon(Activity activity, boolean dark) {
        // Looks up a vendor LayoutParams class, its flag constant and a setExtraFlags(int, int)
        // method by reflection. It passes the flag as the first argument when dark and 0
        // otherwise, with the flag itself as the second. Any failure, such as the class not
        // existing, is printed and ignored.
        Window window = activity.getWindow();
        Class clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null activity returns at once. setStatusBarStyle runs first, so the device-specific call
     * is applied on top of the platform flags. At most one branch below runs, and the last one
     * acts only when darkmode is true. Exceptions from any step are printed, not rethrown.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkmode, boolean isTranslucentStatus) {
        if (activity == null) {
            return;
        }
        try {
            setStatusBarStyle(activity, darkmode, isTranslucentStatus);
            if (RomUtil.isMiui()) {
                setMiuiDarkStatusBarIcon(activity, darkmode);
            } else if (RomUtil.isOppo()) {
                setDecorDarkStatusBar(activity, darkmode);
            } else if (RomUtil.isFlyme()) {
                setMeizuDarkStatusBarIcon(activity, darkmode);
            } else if (RomUtil.isVivo() && darkmode) {
                setStatusBarWhite(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Oppo，以及Android原生默认处理
     * @param activity
     * @param isDark    new style is dark?
     */
    public static void setDecorDarkStatusBar(Activity activity, boolean isDark) {
        // Changes one bit of the current value so other flags survive. On API 23+ the
        // light-status-bar bit is set when isDark is true. On 19–22, bit 0x10 is set when isDark
        // is false and cleared when it is true.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // old style is dark?
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isDark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 0x10: light navigation bar flag
            if (!isDark) {
                systemUiVisibility |= 0x10;
            } else {
                systemUiVisibility &= ~0x10;
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 判断当前状态栏是否可见
     * @return true for can see
     */
    public static boolean isStatusBarVisible(Activity activity) {
        // True when FLAG_FULLSCREEN is absent from the window attributes. System UI visibility
        // flags are not consulted.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /**
     * set status bar light
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        // darkmode true gives dark icons on a white bar, without translucency.
        setStatusBarDarkMode(activity, true, false);
    }

    /**
     * set transparent status bar
     * @param activity
     * @param isDarkColor DefaultStatusBarColor == darkColor？
     */
    public static void setTransparentStatusBar(Activity activity, boolean isDarkColor) {
        // Does nothing when isDarkColor is false. On API 23+ the visibility flags are replaced by
        // LAYOUT_FULLSCREEN alone, which also clears any light-status-bar flag.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isDarkColor) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isDarkColor) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * add 状态栏覆盖 Flag 或者 4.4 透明状态栏，主要适用于未做状态栏适配的页面
     * @param activity
     */
    public static void setStatusBarOverlay(Activity activity) {
        // On API 21+, content is laid out under a transparent bar, and the new layout flags
        // replace existing ones. On 19 and 20, the translucent-status window flag is OR-ed into
        // the attributes instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置StatusBar为透明色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }
    }

    /**
     * On API 21+ this paints the bar with R.color.white and leaves icon colour as it is.
     */
    public static void setStatusBarWhite(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Undoes setFullScreen; a null activity is ignored.
     */
    public static void clearFullScreenFlag(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Hides the navigation bar until the user touches the screen. */
    public static void hideNavigationBar(Activity activity) {
        // OR-ing into the current value keeps the flags other calls set.
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
