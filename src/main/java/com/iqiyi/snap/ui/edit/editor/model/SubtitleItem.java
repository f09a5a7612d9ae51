/*
 * Serializable subtitle entry: a from/to range, text, file path, id and VideoCategory style. The
 * full constructor sets every field, and the empty one leaves them at defaults.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import app.model.VideoCategory;

import java.io.Serializable;

public class SubtitleItem implements Serializable {

    public int from;
    public int to;
    public String text;
    public String filePath;
    public int id;
    public VideoCategory style;

    public SubtitleItem() {
    }

    public SubtitleItem(int from, int to, String text, String filePath, int id, VideoCategory style) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.filePath = filePath;
        this.id = id;
        this.style = style;
    }
}
