/*
 * Callback pair for reporting an item's publish progress and status changes.
 */
package com.iqiyi.snap.ui.edit.publish.model;

public interface VideoPublishListener {
    void onProgressChanged(VideoPublishItem item, float progress);
    void onStatusChanged(VideoPublishItem item, VideoPublishStatus status);
}
