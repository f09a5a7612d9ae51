/*
 * Passes a view click to the abstract onClick() only if at least interval milliseconds (default
 * 1000) have passed since the last accepted click.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.View;

/**
 * 节流的点击事件的处理器
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private long interval = 1000L;
    private long lastClickMills;

    public ThrottledClickListener() {
    }

    /**
     * 可设置节流的时间间隔
     */
    public ThrottledClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Example: with interval 1000 and the last accepted click at 5000, a click at 5600 is
        // dropped without moving lastClickMills, and one at 6000 passes.
        if (now - lastClickMills < interval) {
            return;
        }
        lastClickMills = now;
        onClick();
    }

    public abstract void onClick();
}
