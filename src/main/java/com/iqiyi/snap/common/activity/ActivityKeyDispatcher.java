/*
 * Lets an object intercept BaseActivity's input events; returning true from any method consumes
 * the event before the activity's default handling.
 */
package com.iqiyi.snap.common.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface ActivityKeyDispatcher {
    public boolean dispatchGenericMotionEvent(MotionEvent ev);

    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchKeyShortcutEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent ev);

    boolean dispatchTrackballEvent(MotionEvent ev);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
