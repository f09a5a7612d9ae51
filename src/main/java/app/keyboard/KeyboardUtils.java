/*
 * Detects the soft keyboard's visibility and height by listening to global layout changes. On each
 * change it subtracts the visible display frame's height from the root view's height, then
 * corrects the difference for status and navigation bars. The last height is cached in a static
 * field and in shared preferences under "sp_keyboard_height", so it survives restarts.
 * addKeyboardListener returns the layout listener, and that same object must be passed to
 * removeKeyboardListener to detach it. Helpers to show or hide the keyboard and to read window
 * flags and bar sizes complete the set.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.velreren.basecore.sharedpref.SpUtils;

import app.passport.settings.DebugLog;

public final class KeyboardUtils {
    /**
     * Static cache shared by every listener; 0 means not yet loaded.
     */
    private static int keyboardHeight;

    /**
     * Returns 0 when hasNavigationBar finds no bar, otherwise the system navigation_bar_height
     * dimension.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    public static int getSavedKeyboardHeight(Context context) {
        // A stored value of 0 leaves the cache at 0, so preferences are read again on every call.
        if (keyboardHeight == 0) {
            keyboardHeight = SpUtils.getInt(context, "sp_keyboard_height", 0);
        }
        return keyboardHeight;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, KeyboardListener listener) {
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            contentView = activity.getWindow().getDecorView();
        }
        KeyboardStatusListener globalLayoutListener = new KeyboardStatusListener(activity, contentView, listener);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener;
    }

    public static void removeKeyboardListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (listener == null) {
            return;
        }
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            contentView = activity.getWindow().getDecorView();
        }
        // Below API 16 the older, deprecated remover name is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        IBinder windowToken = editText.getWindowToken();
        manager.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        IBinder windowToken = view.getWindowToken();
        manager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Uses the system status_bar_height dimension when it resolves to a positive size. Otherwise
     * it returns the content view's top minus the visible frame's top.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        if (statusBarHeight > 0) {
            return statusBarHeight;
        }

        // Fall back to the gap between the visible frame top and the content view top
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight2 = rectangle.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return contentViewTop - statusBarHeight2;
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first so the soft input has a focused view to attach to.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.showSoftInput(view, 0);
    }

    /**
     * Returns true only when a non-negative height differs from the cache, in which case it
     * updates the cache and preferences. Equal or negative heights change nothing.
     */
    private static boolean saveKeyboardHeight(Context context, int height) {
        if (keyboardHeight == height) {
            return false;
        }
        if (height < 0) {
            return false;
        }
        keyboardHeight = height;
        DebugLog.log("PBKeyboardUtils", "save keyboard: " + height);
        SpUtils.putInt(context, "sp_keyboard_height", height);
        return true;
    }

    /**
     * Remembers the last frame edges to skip layouts that did not move them. keyboardShowing makes
     * visibility callbacks fire only on transitions. heightNotified guarantees one height callback
     * per listener even when the height equals the cached value.
     */
    private static class KeyboardStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final KeyboardListener listener;
        private boolean keyboardShowing;
        private final View rootView;

        private int lastBottom;
        private int lastTop;
        private Rect visibleFrame = new Rect();
        private final int statusBarHeight;
        private boolean heightNotified = false;
        /**
         * Once cleared, this is never set back to true for the listener's lifetime.
         */
        private boolean adjustForBar = true;
        private Activity activity;

        KeyboardStatusListener(Activity activity, View view, KeyboardListener listener) {
            this.activity = activity;
            if (view == null) {
                this.rootView = this.activity.getWindow().getDecorView();
            } else {
                this.rootView = view;
            }
            this.statusBarHeight = getStatusBarHeight(this.activity);
            this.listener = listener;
        }

        /**
         * Example: root 2000, status bar 80, display 1200 and no navigation bar give 2000 - 80 -
         * 1200 = 720. That is above 0 and not 80, so the height is saved and shown(true) fires. A
         * later display of 1920 gives 0 and reports hidden.
         */
        private void handleLayoutChange(int displayHeight) {
            int rootHeight = this.rootView.getHeight();
            boolean isFullScreen = KeyboardUtils.isFullScreen(this.activity);
            // Reads as (translucent status, not full screen, and root height equal to the display
            // height) or full screen. In those cases the status bar is not subtracted.
            if (KeyboardUtils.isTranslucentStatus(this.activity) && !isFullScreen && (rootHeight == displayHeight)
                    || isFullScreen) {
                adjustForBar = false;
            }
            int keyboardHeight = (adjustForBar ? (rootHeight - statusBarHeight) : rootHeight) - displayHeight;
            int navHeight = getNavigationBarHeight(this.activity);
            if (KeyboardUtils.hasNavigationBar(this.activity)) {
                boolean isTranslucentNavigation = KeyboardUtils.isTranslucentNavigation(this.activity);
                // With a translucent navigation bar over content that does not fit system windows,
                // the bar's height is added back into the keyboard height.
                if (!KeyboardUtils.isContentFitsSystemWindows(this.activity) && isTranslucentNavigation) {
                    keyboardHeight = keyboardHeight + navHeight;
                }
            }
            // Any height up to the navigation bar height counts as no keyboard.
            if (keyboardHeight <= navHeight) {
                if (this.listener != null && keyboardShowing) {
                    this.listener.onKeyboardVisibilityChanged(false);
                }
                keyboardShowing = false;
            } else {
                // A difference equal to the status bar height is treated as hidden rather than as
                // a keyboard.
                if (Math.abs(keyboardHeight) == statusBarHeight) {
                    if (this.listener != null && keyboardShowing) {
                        this.listener.onKeyboardVisibilityChanged(false);
                    }
                    keyboardShowing = false;
                } else {
                    DebugLog.log("KeyboardStatusListener", "display height: " + displayHeight + " keyboard: "
                            + keyboardHeight);
                    // Reports the height when it changed, or if this listener has never reported
                    // one yet.
                    if (saveKeyboardHeight(this.activity, keyboardHeight)) {
                        if (this.listener != null) {
                            this.listener.onKeyboardHeightChanged(keyboardHeight);
                            heightNotified = true;
                        }
                    } else if (!heightNotified) {
                        if (this.listener != null) {
                            this.listener.onKeyboardHeightChanged(keyboardHeight);
                            heightNotified = true;
                        }
                    }
                    if (this.listener != null && !keyboardShowing) {
                        this.listener.onKeyboardVisibilityChanged(true);
                    }
                    keyboardShowing = true;
                }
            }

            // Fires on every processed layout, with this listener's own Rect, which the next
            // layout overwrites.
            if (this.listener != null) {
                this.listener.onFrameChanged(keyboardShowing, visibleFrame, rootView);
            }
        }

        @Override
        public void onGlobalLayout() {
            this.rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
            // lastBottom and lastTop start at 0, so the first layout is always processed.
            if (this.visibleFrame.bottom == lastBottom && this.visibleFrame.top == lastTop) {
                DebugLog.log("KeyboardStatusListener", "no change");
                return;
            }
            this.lastBottom = this.visibleFrame.bottom;
            this.lastTop = this.visibleFrame.top;
            handleLayoutChange(visibleFrame.bottom - visibleFrame.top);
        }
    }

    public interface KeyboardListener {
        void onKeyboardHeightChanged(int height);

        void onKeyboardVisibilityChanged(boolean shown);

        void onFrameChanged(boolean visibility, Rect frame, View view);
    }

    /**
     * On API 17 and above, a real display height differing from the usable height means a bar
     * takes space. Only heights are compared, so a bar that takes width yields false. Older
     * versions assume a soft bar when there is neither a permanent menu key nor a back key. Any
     * exception yields false.
     */
    public static boolean hasNavigationBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                Point realSize = new Point();
                display.getSize(size);
                display.getRealSize(realSize);
                return realSize.y != size.y;
            } else {
                boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
                return !(menu || KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK));
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFullScreen(Activity activity) {
        Window window = activity.getWindow();
        // A null window counts as not full screen.
        return window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static boolean isTranslucentNavigation(Activity activity) {
        Window window = activity.getWindow();
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
    }

    /**
     * Checks only the first child of the content view. The result is false below API 16, when
     * content is not a ViewGroup, or when it has no children.
     */
    public static boolean isContentFitsSystemWindows(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        boolean isContentFitsSystemWindows = false;
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View rootView = ((ViewGroup) contentView).getChildAt(0);
            if (rootView != null) {
                if (rootView.getFitsSystemWindows()) {
                    isContentFitsSystemWindows = true;
                }
            }
        }
        return isContentFitsSystemWindows;
    }
}
