/*
 * Keeps one track's clips in order together with the track's running length, where each clip's
 * span is layer minus endTime. addPage and insertPage fill in missing timing from the list, while
 * insertion and rippled removal shift every following clip by the span and adjust the length.
 * syncEntry and syncEntryText keep each entry's sticker aligned with its clip.
 */
package app.cache.store;

import video.effect.model.AudioClip;
import video.effect.model.ClipInfo;
import video.effect.model.ClipSettings;
import video.effect.model.RenderOptions;
import video.effect.model.TimedItem;
import video.effect.model.Volume;
import app.nle.util.NleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageList implements Iterable<ClipSettings> {
    /**
     * Running track end: raised to the largest layer on append, and moved by the span on insert
     * and rippled removal.
     */
    private int length = 0;
    private int startOffset = 0;
    private List<ClipSettings> items;
    /**
     * Returned by isOrdered; the constructor sets it true and this class never changes it.
     */
    private boolean ordered;
    RenderOptions config;

    public PageList(int startOffset, RenderOptions config) {
        this.length = 0;
        this.startOffset = 0;
        this.ordered = true;
        this.items = new ArrayList<>();
        this.startOffset = startOffset;
        this.config = config;
    }

    public int size() {
        return this.items.size();
    }

    public ClipSettings getItem(int i) {
        if (NleUtils.isCollectionEmpty(this.items) || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    /**
     * With ripple set, later clips shift back by the removed span. The removed clip's mirrored
     * flag records which path ran, and an out-of-range index returns null.
     */
    public ClipSettings removeItem(int index, boolean ripple) {
        ClipSettings removed;
        if (this.items.size() <= index) {
            return null;
        }
        boolean nextRipple = false;
        if (ripple) {
            removed = this.items.get(index);
            TimedItem audioClip = removed.clip;
            // For example, a removed clip with endTime 100 and layer 160 gives diff 60, so a
            // following clip at 160..220 moves to 100..160 and length drops by 60.
            int diff = audioClip.layer - audioClip.endTime;
            int count = this.items.size();
            // shift the following clips back by the removed clip's span
            for (int idx = index + 1; idx < count; idx++) {
                TimedItem innerClip = this.items.get(idx).clip;
                innerClip.endTime -= diff;
                innerClip.layer -= diff;
            }
            this.items.remove(index);
            this.length -= diff;
            nextRipple = true;
        } else {
            removed = this.items.get(index);
            this.items.remove(index);
        }
        removed.clip.mirrored = nextRipple;
        return removed;
    }

    /**
     * The entry wraps info itself, so timing filled in here also changes the caller's ClipInfo.
     */
    public void addPage(ClipInfo info) {
        ClipSettings entry = new ClipSettings();
        entry.clip = info;
        entry.clip.startTime = this.startOffset;
        ClipSettings prev;
        int start, factor;
        // A flipped clip starts one after the last clip's startTime instead of at startOffset.
        if (info.flipped) {
            int count = this.items.size();
            if (count > 0) {
                entry.clip.startTime = 1 + this.items.get(count - 1).clip.startTime;
            }
        }
        // A non-positive endTime places the clip at the current track end.
        if (info.endTime <= 0) {
            info.endTime = this.length;
        }
        // A missing layer becomes endTime plus mode, with mode divided by the first entry's volume
        // gain when config is muted. For example, length 200 and mode 50 give layer 250, or 225
        // with gain 2.
        if (info.layer <= 0) {
            if (this.config.muted) {
                if (this.items.size() > 0) {
                    prev = this.items.get(0);
                    entry.volume = new Volume(prev.volume);
                }
                start = info.endTime;
                factor = (int) (info.mode / entry.volume.gain);
            } else {
                start = info.endTime;
                factor = info.mode;
            }
            info.layer = start + factor;
        }
        syncEntry(entry);
        this.items.add(entry);
        int tail = info.layer;
        if (tail > this.length) {
            this.length = tail;
        }
    }

    /**
     * An index equal to size appends. Otherwise the clip takes the place of the entry at index,
     * and that entry and all later ones move forward.
     */
    public void insertPage(ClipInfo info, int index) {
        int count = this.items.size();
        if (index == count) {
            addPage(info);
            return;
        }
        ClipSettings entry = new ClipSettings();
        entry.clip = info;
        entry.clip.startTime = this.startOffset;
        ClipSettings next = this.items.get(index);
        if (info.endTime <= 0) {
            info.endTime = next.clip.endTime;
        }
        if (info.layer <= 0) {
            if (this.config.muted) {
                ClipSettings first = null;
                if (count > 0) {
                    first = this.items.get(0);
                    // Shares the first entry's Volume object, whereas addPage builds a new one
                    // from it.
                    entry.volume = first.volume;
                }
                int span = (int) (info.mode / entry.volume.gain);
                int endTime = info.endTime;
                info.layer = span + endTime;
            } else {
                int endTime2 = info.endTime;
                info.layer = endTime2 + info.mode;
            }
        }
        // For example, next at 100..160 and a non-muted new clip with mode 40 give layer 140 and
        // diff 40, which moves next to 140..200.
        int diff = info.layer - next.clip.endTime;
        syncEntry(entry);
        // shift the clips from the insertion point on by the new clip's span
        for (int idx = index; idx < count; idx++) {
            TimedItem later = this.items.get(idx).clip;
            later.endTime += diff;
            later.layer += diff;
            syncEntryText(this.items.get(idx));
        }
        this.items.add(index, entry);
        this.length += diff;
    }

    /**
     * Only clips with inPoint 0 get a sticker. It is created on demand and takes the clip's
     * outPoint, trackId, endTime and layer, using the entry's own path when reverse is set.
     */
    public void syncEntry(ClipSettings entry) {
        if (entry != null && entry.clip != null && entry.clip.inPoint == 0) {
            if (entry.sticker == null) {
                entry.sticker = new AudioClip(0);
            }
            entry.sticker.startTime = 0;
            entry.sticker.rotation = entry.clip.outPoint;
            entry.sticker.zIndex = entry.clip.trackId;
            entry.sticker.path = entry.reverse ? entry.path : entry.clip.path;
            entry.sticker.endTime = entry.clip.endTime;
            entry.sticker.layer = entry.clip.layer;
        }
    }

    /**
     * Works like syncEntry but leaves rotation and zIndex alone, refreshing only path and timing
     * after a shift.
     */
    public void syncEntryText(ClipSettings entry) {
        if (entry != null && entry.clip != null && entry.clip.inPoint == 0) {
            if (entry.sticker == null) {
                entry.sticker = new AudioClip(0);
            }
            String uri;
            if (entry.reverse) {
                uri = entry.path;
            } else {
                uri = entry.clip.path;
            }
            entry.sticker.path = uri;
            entry.sticker.endTime = entry.clip.endTime;
            entry.sticker.layer = entry.clip.layer;
            entry.sticker.startTime = 0;
        }
    }

    public boolean isOrdered() {
        return this.ordered;
    }

    public ClipSettings getLast() {
        if (this.items.size() > 0) {
            return this.items.get(this.items.size() - 1);
        }
        return null;
    }

    @Override // java.lang.Iterable
    public Iterator<ClipSettings> iterator() {
        return this.items.iterator();
    }
}
