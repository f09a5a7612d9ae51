/*
 * Keeps an ordered list of video clips, each holding a path, a duration, a size and a cache of
 * frame bitmaps keyed by time, along with a cached total duration. addClipAt builds clips from
 * EvneRiaManager's media info, and every add or clear recomputes totalDuration, which getDuration
 * reads without locking. getInterval turns a clip index, offset and length into a start and end on
 * the joined timeline. List methods lock the manager and cache methods lock each Clip, so a
 * background frame task and the UI thread can share them.
 */
package app.preview;

import android.graphics.Bitmap;

import app.evneria.EvneRiaManager;
import app.evneria.MediaInfoHolder;

import com.iqiyi.snap.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviewClipManager {
    /**
     * Sum of clip durations, refreshed after each add or clear.
     */
    private long totalDuration = 0;

    public static class Clip {
        public String path;
        public long duration;
        public int[] size;
        public long[] range;
        public Bitmap thumbnail;

        private Map<Long, Bitmap> frameCache = new HashMap<>();

        public long getLength() {
            // With range set, the length is end minus start, so 1000 to 4000 gives 3000; otherwise
            // it is the full duration.
            return range != null ? (range[1] - range[0]) : duration;
        }

        public synchronized void putFrame(long us, Bitmap b) {
            frameCache.put(us, b);
        }

        public synchronized boolean hasFrame(long us) {
            return frameCache.containsKey(us);
        }

        public synchronized Bitmap getFrame(long us) {
            return frameCache.get(us);
        }

        /**
         * Recycles every cached bitmap and the thumbnail, so no bitmap handed out earlier may be
         * drawn afterwards.
         */
        public synchronized void releaseFrames() {
            for (Bitmap b : frameCache.values()) {
                if (b != null) {
                    b.recycle();
                }
            }
            frameCache.clear();

            if (thumbnail != null) {
                thumbnail.recycle();
                thumbnail = null;
            }
        }
    }

    private ArrayList<Clip> clips = new ArrayList<>();

    private long computeDuration() {
        long duration = 0;
        for (Clip clip : clips) {
            duration += clip.duration;
        }
        return duration;
    }

    public synchronized Clip getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public synchronized void clearClips() {
        for (Clip clip : clips) {
            clip.releaseFrames();
        }
        clips.clear();
        totalDuration = computeDuration();
    }

    public synchronized boolean addClip(String videoPath) {
        return addClipAt(videoPath, -1);
    }

    public synchronized boolean addClipAt(String videoPath, int index) {
        MediaInfoHolder.VideoInfo info = EvneRiaManager.getMediaInfo(videoPath).video;
        // Without video info the path is rejected with false and the list is left unchanged.
        if (info != null) {
            Logger.logDebug("PreviewClipManager", "addClip : "
                    + videoPath + ", " + index + "; " + info.supported  + ", " + info.duration + ", "
                    + info.width + ", " + info.height);

            Clip clip = new Clip();
            clip.path = videoPath;
            clip.duration = info.duration;
            clip.size = new int[] { info.width, info.height };
            // A negative index or one past the end appends; an index equal to the size also lands
            // at the end.
            if (index < 0 || index > clips.size()) {
                clips.add(clip);
            } else {
                clips.add(index, clip);
            }
            totalDuration = computeDuration();
            return true;
        }
        return false;
    }

    // a negative clipIndex means the global timeline
    public synchronized long[] getInterval(int clipIndex, long offset, long duration) {
        // Example: with a total of 8000 and offset 2000, length 0 gives 2000 to 8000, length 3000
        // gives 2000 to 5000, and length 7000 gives null.
        if (clipIndex < 0) {
            long d = getDuration();
            if (offset >= 0 && offset < d) {
                if (duration <= 0) {
                    return new long[] { offset, d };
                } else if (offset + duration <= d) {
                    return new long[] { offset, offset + duration };
                }
            }
        } else {
            // o sums the durations before the clip. Example: clips 5000 and 3000, index 1, offset
            // 500, length 1000 give 5500 to 6500. An index past the list gives null.
            long o = 0;
            for (int i = 0; i < clips.size(); i++) {
                Clip clip = clips.get(i);
                if (i < clipIndex) {
                    o += clip.duration;
                } else if (i == clipIndex) {
                    if (offset >= 0 && offset < clip.duration) {
                        if (duration <= 0) {
                            return new long[] { o + offset, o + clip.duration };
                        } else if (offset + duration <= clip.duration) {
                            return new long[] { o + offset, o + offset + duration };
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }

    public synchronized Clip[] getClips() {
        // A fresh array on each call; the Clip objects in it are shared.
        Clip[] r = new Clip[clips.size()];
        return clips.toArray(r);
    }

    public synchronized long sumClipLengths() {
        long sum = 0;
        for (Clip clip : clips) {
            sum += clip.getLength();
        }
        return sum;
    }

    public long getDuration() {
        return totalDuration;
    }
}
