/*
 * Describes one media file from the device store: a generated id, name, path, date and optional
 * duration string, plus tests that classify it as GIF, video or animated. Items are built through
 * create, which assigns the id, and then filled in by setters.
 */
package app.media.scan;

import app.evneria.EvneRiaManager;

import com.iqiyi.snap.utils.StringUtil;

public class MediaItem {
    private String id;
    private String name;
    private String path;
    private long date;
    private String duration;

    /**
     * Null means not yet computed; set on the first isAnimated call.
     */
    private Boolean gifCache = null;

    public static MediaItem create(){
        MediaItem mediaItem = new MediaItem();
        mediaItem.id = MediaUtils.nextSessionId();
        return mediaItem;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean hasDuration() {
        // Null or the exact text 0 counts as no duration; any other string, even a non-numeric
        // one, counts as having one.
        return (duration != null && !duration.contentEquals("0"));
    }

    public boolean isGif() {
        String path = this.getPath();
        if(!StringUtil.isEmpty(path)){
            int extIndex = path.lastIndexOf('.');
            // The substring runs from the last dot: /a/b.GIF gives .GIF, which matches ignoring
            // case; a path with no dot gives -1 and returns false.
            if (extIndex >= 0 && extIndex < path.length()) {
                return (path.substring(extIndex, path.length()).equalsIgnoreCase(".gif"));
            }
        }

        return false;
    }

    public boolean isVideo() {
        // Any non-empty duration makes the item a video unless its path ends in .gif.
        return StringUtil.isEmpty(this.getDuration()) != true && !isGif();
    }

    // Result is computed once and cached
    public boolean isAnimated() {
        if(gifCache == null) {
            if (null != path) {
                // A positive video duration reported by EvneRiaManager for this path marks the
                // item animated.
                gifCache = EvneRiaManager.getMediaInfo(path).video.duration > 0;
            } else {
                gifCache = false;
            }

        }

        return gifCache;
    }
}
