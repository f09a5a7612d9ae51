/*
 * Serializable, cloneable music track of a draft: a from/to range, name, file, id, volume,
 * duration and start time.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import java.io.Serializable;

public class MusicTrack implements Serializable, Cloneable {

    public int from;
    public int to;
    public String name;
    public String filePath;
    public int id;
    public int volume;
    public int duration;
    public int startTime;

    public MusicTrack() {

    }

    public MusicTrack(int from, int to, String name, int duration, int startTime, String filePath, int id, int volume) {
        this.from = from;
        this.to = to;
        this.name = name;
        this.filePath = filePath;
        this.id = id;
        this.volume = volume;
        this.duration = duration;
        this.startTime = startTime;
    }

    @Override
    public Object clone() {
        // Shallow copy through Object.clone. The fields are primitives and Strings, so the copy
        // can be changed without touching the original. The catch path would return null.
        MusicTrack musicTrack = null;
        try {
            musicTrack = (MusicTrack) super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicTrack;
    }

}
