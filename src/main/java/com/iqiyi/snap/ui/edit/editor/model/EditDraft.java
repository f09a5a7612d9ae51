/*
 * Serializable snapshot of an edit session. It holds ordered video segments, subtitle, sticker and
 * music lists, template and publish data, a voice effect, a timestamp and template clips. The
 * shown nested models (VideoItem, TransitionItem, SubtitleItem, StickerItem, MusicTrack) implement
 * Serializable as well.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import app.evneria.VoiceChangeType;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditDraft implements Serializable {

    public List<VideoItem> videoItems;
    public ArrayList<SubtitleItem> subtitles;
    public ArrayList<StickerItem> stickers;
    public ArrayList<MusicTrack> musics;

    public String musicName;
    public String musicPath;

    public TemplateBean templateBean;
    public VideoPublishItem videoPublishItem;

    public VoiceChangeType voiceChangeEffect;//变声特效

    public long timestamp;

    public ArrayList<TemplateClip> clipList;

    public int type = 0;

    public static class VideoItem implements Serializable {

        public int width;
        public int height;
        public int duration;
        public float speed;
        public String videoPath;
        public String coverPath;
        public String filterName;
        public TransitionItem transition;
        public TransitionItem firstTransition;

        public String rewindPath;

        public boolean isRewind;
    }

    /**
     * Sums the raw duration fields and ignores speed; for example, items of 3000 and 1500 give
     * 4500. A null list gives 0.
     */
    public int totalDuration() {
        int total = 0;
        if (this.videoItems != null) {
            for (VideoItem videoItem : videoItems) {
                total += videoItem.duration;
            }
        }
        return total;
    }
}
