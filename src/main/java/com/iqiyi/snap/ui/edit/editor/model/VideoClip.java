/*
 * One timeline clip: source and reversed paths, engine media info, speed, trim points, filter,
 * transitions and cached preview frames. getFrame returns the cached frame for the current
 * direction, or fetches the frame at frameTime from the previewer and caches it. After each
 * successful fetch, loadRewindFrame may request a second frame at frameTime plus the duration.
 * Clips are equal when source path, trimStart and frameTime match.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.evneria.EvneRiaManager;
import app.evneria.MediaInfoHolder;
import app.editor.subtitle.VideoEditProject;
import c.i.p.d.b.model.ResourceInfo;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

public class VideoClip {
    public final String sourcePath;
    public final String rewindPath;
    public final MediaInfoHolder mediaInfo;
    public float speed =1 ;
    public boolean useRewind = false;
    public int trimStart;
    public int trimEnd;
    public int thumbWidth = 100;
    public int thumbHeight = 100;
    public ResourceInfo filter;
    public TransitionItem firstTransition = new TransitionItem();
    public TransitionItem transition = new TransitionItem();

    public Bitmap normalFrame;
    public Bitmap rewindFrame;

    public int frameTime;
    public boolean hasMediaInfo;

    /**
     * Trim copy that shares paths, media info, cached frames, direction, speed and hasMediaInfo
     * with the original and takes new trim points. frameTime, filter, thumbnail size and
     * transitions return to their defaults.
     */
    public VideoClip(VideoClip clip, int trimStart, int trimEnd) {
        this.sourcePath = clip.sourcePath;
        // Reuses the rewind path of the original clip.
        this.rewindPath = clip.rewindPath;
        this.mediaInfo = clip.mediaInfo;
        this.normalFrame = clip.normalFrame;
        this.rewindFrame = clip.rewindFrame;
        this.useRewind = clip.useRewind;
        this.speed = clip.speed;
        this.hasMediaInfo = clip.hasMediaInfo;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }

    public VideoClip(String sourcePath, String rewindPath, boolean useRewind, float speed, int trimStart, int trimEnd) {
        this.sourcePath = sourcePath;
        this.rewindPath = rewindPath;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.hasMediaInfo = true;
        this.speed = speed;
        this.useRewind = useRewind;
        this.mediaInfo = EvneRiaManager.getMediaInfo(sourcePath);
    }

    public VideoClip(String path, boolean isRewind, float speed, int trimStart, int trimEnd) {
        this(path, isRewind, speed,trimStart, trimEnd, true);
    }

    public VideoClip(String path, boolean isRewind, float speed, int trimStart, int trimEnd, boolean hasMediaInfo) {
        // With media info, the other path is derived from the name: a normal clip.mp4 gives rewind
        // path clip_rewind.mp4, and a reversed clip.mp4 gives source path clip_normal.mp4. Without
        // a .mp4 suffix, the new suffix is appended to the whole path. Without media info, both
        // paths equal the input.
        if (hasMediaInfo) {
            String base = path.endsWith(".mp4") ? path.substring(0, path.length() - 4) : path;
            if (!isRewind) {
                sourcePath = path;
                rewindPath = base + "_rewind.mp4";
            } else {
                sourcePath = base + "_normal.mp4";
                rewindPath = path;
            }
        } else {
            sourcePath = path;
            rewindPath = path;
        }

        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.hasMediaInfo = hasMediaInfo;
        this.speed = speed;
        // Media info is read for the path passed in, which is the reversed file when isRewind is
        // true.
        this.mediaInfo = EvneRiaManager.getMediaInfo(path);
    }

    private void loadRewindFrame() {
        if (useRewind || rewindFrame != null) {
            return;
        }
        VideoEditProject.getInstance().getEngine().previewer.getFrame(frameTime + getDuration(), (frame) -> {
            if (frame != null) {
                rewindFrame = frame;
            }
        });
    }

    /**
     * Scales the media info duration by speed; for example, 6000 at speed 2 gives 3000. Clips
     * without media info count as a fixed 2000.
     */
    public int getDuration() {
        return hasMediaInfo ? (int) (mediaInfo.video.duration / speed) : 2000;
    }

    public Single<Bitmap> getFrame() {
        Bitmap bitmap = useRewind ? rewindFrame : normalFrame;
        // 已有frame
        if (bitmap != null) {
            return Single.just(bitmap);
        }

        // 重新取帧
        Single<Bitmap> frame = Single.create((SingleOnSubscribe<Bitmap>) (emitter) -> {
            VideoEditProject.getInstance().getEngine().previewer.getFrame(frameTime, (result)->{
                if (result == null) {
                    emitter.onError(new Exception("getFrame failed"));
                } else {
                    emitter.onSuccess(result);
                    loadRewindFrame();
                }
            });
        });

        // Retries up to two more times and caches the result in the field for the direction
        // current at that moment. On final failure it emits the shared 2x2 placeholder without
        // caching it, so a later call fetches again.
        return frame.retry(2L).doOnSuccess((result)->{
            if (useRewind) {
                rewindFrame = result;
            } else {
                normalFrame = result;
            }
        }).onErrorReturnItem(placeholderBitmap);
    }

    private static final Bitmap placeholderBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof VideoClip) {
            VideoClip other = (VideoClip) obj;
            return TextUtils.equals(sourcePath, other.sourcePath) &&
                    trimStart == other.trimStart && frameTime == other.frameTime;
        }
        return false;
    }
}
