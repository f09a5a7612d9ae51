/*
 * Publish states. New items start as Waiting, and retry only republishes items in the Failed
 * state.
 */
package com.iqiyi.snap.ui.edit.publish.model;

public enum VideoPublishStatus {
    Waiting,
    Uploading,
    Failed,
    Success
}
