/*
 * Runnable that detaches the given ItemsFlowView from its parent, doing nothing when the parent is
 * not a ViewGroup or there is none.
 */
package org.velreren.basecore.widget;

import android.view.ViewGroup;

/**
 * 从父布局中移除视图的任务
 */
/* package */class RemoveViewTask implements Runnable {
    final ItemsFlowView flowView;

    RemoveViewTask(ItemsFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public void run() {
        if (flowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) flowView.getParent()).removeView(flowView);
        }
    }
}
