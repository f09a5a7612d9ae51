/*
 * Pairs a VideoCategory style with an integer index so the two travel as one value.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import app.model.VideoCategory;

public class IndexedStyle {

    public int index;
    public VideoCategory style;

    public IndexedStyle(int index, VideoCategory style) {
        this.index = index;
        this.style = style;
    }
}
