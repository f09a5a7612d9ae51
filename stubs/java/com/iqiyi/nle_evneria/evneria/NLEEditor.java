// Stand-in for the storyboard editor of the native editing engine (libeditengine.so, JNI). It keeps what is
// added (materials, overlays, filters, transitions, effects) with the ids it hands out, and the timeline
// length that follows from the video materials; it renders nothing.
package com.iqiyi.nle_evneria.evneria;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NLEEditor {

    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    public static final String OVERLAY = "overlay";
    public static final String FILTER = "filter";
    public static final String TRANSITION = "transition";
    public static final String IMAGE_EFFECT = "image_effect";
    public static final String COMPOSITE = "composite";
    public static final String VOICE = "voice";

    /** One thing on the storyboard. */
    public static class Item {
        public final int id;
        public final String kind;
        public final String source;
        public int type;
        public int start;
        public int duration;
        public String props;

        Item(int id, String kind, String source, int type, int start, int duration, String props) {
            this.id = id;
            this.kind = kind;
            this.source = source;
            this.type = type;
            this.start = start;
            this.duration = duration;
            this.props = props;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private int nextId = 1;
    private int spanStart = -1;
    private int spanDuration = -1;
    private final int[] volumes = {100, 100};

    private synchronized int add(String kind, String source, int type, int start, int duration, String props) {
        Item item = new Item(nextId++, kind, source, type, start, duration, props);
        items.add(item);
        return item.id;
    }

    private synchronized int insertBefore(int beforeId, String kind, String source, int type, int start, int duration) {
        Item item = new Item(nextId++, kind, source, type, start, duration, null);
        int at = items.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == beforeId) {
                at = i;
                break;
            }
        }
        items.add(at, item);
        return item.id;
    }

    private synchronized void remove(String kind, int id) {
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            if (item.kind.equals(kind) && (id < 0 || item.id == id)) {
                it.remove();
            }
        }
    }

    private synchronized void removeType(String kind, int type) {
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            if (item.kind.equals(kind) && item.type == type) {
                it.remove();
            }
        }
    }

    private static int mediaDuration(String path) {
        EditEngine_Struct.MediaInfo info = NLEGlobal.GetMediaInfo(path);
        return Math.max(info.Video_Info.Duration, info.Audio_Info.Duration);
    }

    /** What the storyboard holds, in order. */
    public synchronized List<Item> GetItems() {
        return new ArrayList<>(items);
    }

    /** Video materials play one after another; the output span, once set, bounds the result. */
    public synchronized int GetDuration() {
        int total = 0;
        for (Item item : items) {
            if (VIDEO.equals(item.kind)) {
                total += item.duration;
            }
        }
        if (spanDuration > 0) {
            return Math.max(0, Math.min(spanDuration, total - Math.max(0, spanStart)));
        }
        return total;
    }

    /** The video material that plays at a timeline time, and the time inside it, or null. */
    public synchronized Object[] GetVideoAt(int time) {
        int start = 0;
        for (Item item : items) {
            if (VIDEO.equals(item.kind)) {
                if (time < start + item.duration) {
                    return new Object[]{item.source, time - start};
                }
                start += item.duration;
            }
        }
        return null;
    }

    public synchronized String GetFirstVideo() {
        for (Item item : items) {
            if (VIDEO.equals(item.kind)) {
                return item.source;
            }
        }
        return null;
    }

    public int AddVideoMaterial(String path, int a, int b, int c) {
        return add(VIDEO, path, 0, 0, mediaDuration(path), null);
    }

    public int AddVideoMaterial(String path, int a, int b, int c, int d, int e) {
        return add(VIDEO, path, 0, 0, mediaDuration(path), null);
    }

    public int InsertVideoMaterial(String path, int a, int b, int c, int d, int e, int beforeId, boolean after) {
        return insertBefore(beforeId, VIDEO, path, 0, 0, mediaDuration(path));
    }

    public int InsertVideoMaterial(String path, int a, int b, int c, int beforeId, boolean after) {
        return insertBefore(beforeId, VIDEO, path, 0, 0, mediaDuration(path));
    }

    public int AddMaterial(String path, int a, int b, int c, int d, int channel, int start) {
        return add(VIDEO, path, channel, Math.max(0, start), mediaDuration(path), null);
    }

    public void RemoveVideoMaterial(int track) {
        remove(VIDEO, -1);
    }

    public void RemoveVideoMaterial(int track, int id) {
        remove(VIDEO, id);
    }

    public int AddAudioMaterial(String path, int start, int duration, int a, int b, int c) {
        return add(AUDIO, path, 0, start, duration > 0 ? duration : mediaDuration(path), null);
    }

    public int InsertAudioMaterial(String path, int start, int duration, int a, int b, int c, int beforeId, boolean after) {
        return insertBefore(beforeId, AUDIO, path, 0, start, duration > 0 ? duration : mediaDuration(path));
    }

    public synchronized void ModifyAudioMaterial(int track, int id, int start, int outTime, int inTime, int end, int a,
                                                 EditEngine_Enum.ModifyOperation operation) {
        for (Item item : items) {
            if (AUDIO.equals(item.kind) && item.id == id) {
                item.start = start;
                item.duration = Math.max(0, end - start);
            }
        }
    }

    public void RemoveAudioMaterial(int track) {
        remove(AUDIO, -1);
    }

    public void RemoveAudioMaterial(int track, int id) {
        remove(AUDIO, id);
    }

    public synchronized void SetVolume(int volume, int target) {
        if (target >= 0 && target < volumes.length) {
            volumes[target] = volume;
        }
    }

    public synchronized void SetVolume(int volume, int target, int id) {
        for (Item item : items) {
            if (item.id == id) {
                item.props = "{\"volume\":" + volume + "}";
            }
        }
    }

    public synchronized int GetVolume(int target) {
        return volumes[target];
    }

    public int AddOverlay(EditEngine_Enum.OverlayEffectType type, int overlayType, String json, int start, int duration, int a, int b) {
        return add(OVERLAY, null, overlayType, start, duration, json);
    }

    public void RemoveOverlay(int id, int overlayType, int a, int b) {
        remove(OVERLAY, id);
    }

    public void RemoveOverlays(int overlayType, int a, int b) {
        removeType(OVERLAY, overlayType);
    }

    public int AddFilter(String name, int type, int start, int duration, int a, int b) {
        return add(FILTER, name, type, start, duration, null);
    }

    public synchronized void ModifyFilterProps(int id, int type, int a, int b, String json, int c, int d) {
        for (Item item : items) {
            if (FILTER.equals(item.kind) && item.id == id) {
                item.props = json;
            }
        }
    }

    public void RemoveFilter(int id, int type, int a, int b) {
        remove(FILTER, id);
    }

    public int AddTransition(int start, int duration, int type, String json, int a) {
        return add(TRANSITION, null, type, start, duration, json);
    }

    public void RemoveTransition(int id, int type, int a) {
        remove(TRANSITION, id);
    }

    public void RemoveTransitions(int type, int a) {
        removeType(TRANSITION, type);
    }

    public int AddImageEffect(String name, String json, int start, int duration, int type, int a, int b) {
        return add(IMAGE_EFFECT, name, type, start, duration, json);
    }

    public void RemoveImageEffect(int id, int type, int a, int b) {
        remove(IMAGE_EFFECT, id);
    }

    public int AddCompositeEffect(int start, int duration, int type, String json) {
        return add(COMPOSITE, null, type, start, duration, json);
    }

    public int AddVoiceChangeEffect(String name, int start, int duration, int a, int b, int c) {
        return add(VOICE, name, 0, start, duration, null);
    }

    public void RemoveVoiceChangeEffects(int track, int a, int b) {
        remove(VOICE, -1);
    }

    public synchronized void SetOutputClipTimeSpan(int start, int duration) {
        spanStart = start;
        spanDuration = duration;
    }

    public synchronized void ResetStoryboard() {
        items.clear();
        spanStart = -1;
        spanDuration = -1;
        volumes[0] = 100;
        volumes[1] = 100;
    }
}
