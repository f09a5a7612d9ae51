/*
 * Lays out audio clips by group. put fills in missing timing from the size last recorded for the
 * clip's y group, where an unseen group counts as 0, records the clip's layer as that group's new
 * size, and stores the clip by x.
 */
package app.cache.store;

import android.util.SparseArray;
import android.util.SparseIntArray;

import video.effect.model.AudioClip;
import video.effect.model.MathUtils;

public class LayoutCache {
    private SparseArray<AudioClip> layouts = new SparseArray<>();
    private SparseIntArray sizes = new SparseIntArray();

    private void putSize(int key, int size) {
        this.sizes.put(key, size);
    }

    public int getSize(int key) {
        return this.sizes.get(key);
    }

    public void put(AudioClip clip) {
        clip.startTime = clip.layer2 == 0 ? 0 : MathUtils.increment(clip.y);
        if (clip.endTime <= 0) {
            clip.endTime += getSize(clip.y);
        }
        if (clip.layer <= 0) {
            // For example, zIndex 100, rotation 20, scale 2 and endTime 10 give layer 50.
            clip.layer = (int) ((clip.zIndex - clip.rotation) / clip.scale) + clip.endTime;
        }
        putSize(clip.y, clip.layer);
        this.layouts.put(clip.x, clip);
    }
}
