/*
 * Returns false from each of its six dispatch and key methods, reporting every motion, key,
 * shortcut, touch and trackball event as not consumed. A subclass overrides just the methods for
 * the events it takes and returns true from them when it has handled the event, leaving the rest
 * unconsumed.
 */
package com.iqiyi.snap.common.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * An ActivityKeyDispatcher that passes every event on; subclasses override the events they consume.
 */
public abstract class PassThroughKeyDispatcher implements ActivityKeyDispatcher {
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
