/*
 * Sends one publish event to every listener an item holds. It first stores the new progress or
 * status on the item itself. VideoPublishItem keeps one instance of this class as its shared
 * listener.
 */
package com.iqiyi.snap.ui.edit.publish.model;

import kotlin.jvm.internal.Intrinsics;

public final class ListenerBroadcaster implements VideoPublishListener {
    ListenerBroadcaster() {
    }

    @Override
    public void onProgressChanged(VideoPublishItem item, float progress) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Storing the value before the loop means getProgress already returns the new value inside
        // each callback.
        VideoPublishItem.setProgress(item, progress);
        for (VideoPublishListener listener : item.getListenerList()) {
            // Null entries in the list are skipped instead of throwing.
            if (listener != null) {
                listener.onProgressChanged(item, progress);
            }
        }
    }

    @Override
    public void onStatusChanged(VideoPublishItem item, VideoPublishStatus status) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(status, "status");
        VideoPublishItem.setPublishStatus(item, status);
        for (VideoPublishListener listener : item.getListenerList()) {
            if (listener != null) {
                listener.onStatusChanged(item, status);
            }
        }
    }
}
