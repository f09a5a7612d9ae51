/*
 * Keeps a single, process-wide video editing project and maps its ordered clip list onto an engine
 * session's timeline of video, audio, transitions, filters, music, subtitles and stickers. The
 * timeline-editing methods follow one path: change clips, recompute each clip's frameTime with
 * updateClipTimes, rebuild the engine timeline, then post a copy of the list to clipsSubject 500
 * ms later. startEdit must run first to create the engine. Most public methods quietly return when
 * it is missing, but rebuildTimeline, seeking selection and observePosition assume it exists.
 * Drafts are saved and loaded through EditDraftManager, and selection, cursor, filter and
 * processing changes are pushed to observers through PublishSubjects.
 */
package app.editor.subtitle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ar.ixvenex.FilterManager;
import app.camera.config.CameraConfig;
import c.i.p.d.b.model.ResourceInfo;
import app.evneria.EvneRiaManager;
import app.evneria.EditSession;
import app.evneria.PlaybackCallback;
import app.evneria.Previewer;
import app.evneria.TimelineEditor;
import app.evneria.TransitionType;
import app.evneria.VoiceChangeType;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.DelayHandler;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.ui.edit.editor.model.MusicTrack;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;
import com.iqiyi.snap.ui.edit.editor.model.SubtitleItem;
import com.iqiyi.snap.ui.edit.editor.model.TransitionItem;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.StringUtil;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoEditProject {
    /**
     * The only instance, created eagerly in the static block below and returned by getInstance.
     */
    private static final VideoEditProject INSTANCE;
    /**
     * Engine session that owns the editor, previewer and encoder. It is null before startEdit and
     * after releaseEngine.
     */
    private EditSession evneRia;
    /**
     * Index into clips; -1 means no clip is selected. Setting a value other than -1 through
     * setSelectedIndex resets cursorPosition to -1.
     */
    int selectedIndex;
    /**
     * Transition slot under the cursor, or -1. Slot 0 is the first clip's firstTransition; any
     * other value v picks clips[v / 2 - 1].transition, so 4 and 5 both pick clip 1.
     */
    private int cursorPosition;
    private String draftTitle;
    private String draftDescription;
    private VoiceChangeType voiceChangeEffect;
    private EditDraft draft;
    private VideoPublishItem publishItem;
    private ArrayList<SubtitleItem> subtitles;
    private ArrayList<MusicTrack> musics;
    private ArrayList<StickerItem> stickers;
    /**
     * Ordered clips on the timeline. Their frameTime values are only current after
     * updateClipTimes, and getClipList hands out this same mutable list.
     */
    final List<VideoClip> clips;
    /**
     * Receives a copy of clips half a second after each change; getClipDurations and
     * observeTotalDuration derive their streams from it.
     */
    final PublishSubject<List<VideoClip>> clipsSubject;
    private final PublishSubject<Integer> selectedIndexSubject;
    private final PublishSubject<Integer> cursorPositionSubject;
    /**
     * Emits true when a reverse conversion in toggleReverse is subscribed and false when it ends,
     * whether it succeeds or fails.
     */
    final PublishSubject<Boolean> processingSubject;
    private final PublishSubject<String> filterSubject;
    private final PublishSubject<String> messageSubject = PublishSubject.create();
    private ExecutorService executor;
    private int counter;
    /**
     * Delays clip-list notifications by 500 ms.
     */
    private DelayHandler handler;

    static {
        INSTANCE = new VideoEditProject();
    }

    private VideoEditProject() {
        super();
        this.clips = new ArrayList<VideoClip>();
        this.clipsSubject = PublishSubject.create();
        this.selectedIndexSubject = PublishSubject.create();
        this.cursorPositionSubject = PublishSubject.create();
        this.processingSubject = PublishSubject.create();
        this.filterSubject = PublishSubject.create();
        this.executor = Executors.newFixedThreadPool(12);
        this.counter = 0;
        this.handler = new DelayHandler();
    }

    /**
     * Returns false when an engine exists. Otherwise it logs a warning with the caller's stack
     * trace and returns true, so guarded methods can simply return.
     */
    private boolean isEngineNull() {
        if (this.evneRia != null) {
            return false;
        }
        // The thrown exception only serves to log the caller's stack trace.
        try {
            throw new Exception("backtrace");
        }
        catch (Exception ex) {
            Logger.logWarningWithThrowable("VideoEditProject", "evneRia == null", ex);
            return true;
        }
    }

    private void notifyClipsChanged() {
        this.notifyClipsChanged((Runnable) null);
    }

    // Lays the clips out one after another and returns the total length.
    private int updateClipTimes() {
        int time = 0;
        for (final VideoClip videoClip : this.clips) {
            videoClip.frameTime = time;
            // The extra 1 ms leaves a gap after each clip. For durations 3000 and 2000, frameTimes
            // become 0 and 3001 and the result is 5002.
            time += videoClip.getDuration() + 1;
        }
        return time;
    }

    private void notifyClipsChanged(final Runnable runnable) {
        // The optional runnable runs before the snapshot is emitted, so a state fix such as
        // clamping the selection is in place when subscribers react. The copy keeps later edits to
        // clips out of an emitted list.
        this.handler.postDelayed(() -> {
            if (runnable != null) {
                runnable.run();
            }
            this.clipsSubject.onNext(new ArrayList<VideoClip>(this.clips));
        }, 500L);
    }

    // Inserts the clips after the selected one; thumbnails, if given, are decoded from the second list.
    final void addClips(final List<String> list, final List<String> thumbnails) {
        // Each new clip goes right after the previous insert. With selectedIndex 2, two paths land
        // at 3 and 4; with -1 they land at 0 and 1. Nothing here checks the engine, and
        // rebuildTimeline needs one.
        int index = this.selectedIndex;
        for (int i = 0; list != null && i < list.size(); ++i) {
            final String path = list.get(i);
            final VideoClip videoClip = new VideoClip(path, false, 1.0f, 0, 0);
            // With a matching thumbnail the clip is marked as lacking media info, and one
            // downsampled bitmap serves as both its forward and reversed frame.
            if (thumbnails != null && thumbnails.size() > i) {
                videoClip.hasMediaInfo = false;
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inSampleSize = 10;
                final Bitmap bitmap = BitmapFactory.decodeFile(thumbnails.get(i), options);
                videoClip.normalFrame = bitmap;
                videoClip.rewindFrame = bitmap;
            }
            this.clips.add(++index, videoClip);
        }
        this.updateClipTimes();
        this.rebuildTimeline();
        this.notifyClipsChanged();
    }

    /**
     * Flips the playback direction of the clip, then relays out and rebuilds everything, because
     * the clip's source file changes.
     */
    private void toggleRewind(final VideoClip videoClip) {
        videoClip.useRewind = !videoClip.useRewind;
        this.updateClipTimes();
        this.rebuildTimeline();
        this.notifyClipsChanged();
    }

    /**
     * Sums durations without the 1 ms gaps, so for the 3000 and 2000 example it gives 5000, while
     * updateClipTimes returns 5002.
     */
    private int sumDurations(final List<VideoClip> list) {
        int total = 0;
        for (final VideoClip videoClip : list) {
            total += videoClip.getDuration();
        }
        return total;
    }

    /**
     * Any failure in the lookup is logged and yields null, which leaves the clip without a filter.
     */
    private ResourceInfo findFilter(final String name) {
        try {
            return CameraConfig.getInstance().findFilter(name);
        }
        catch (Throwable t) {
            Logger.logErrorWithThrowable("VideoEditProject", t);
            return null;
        }
    }

    public static VideoEditProject getInstance() {
        return INSTANCE;
    }

    public boolean isSelectionValid() {
        final int index = this.selectedIndex;
        return index >= 0 && index < this.clips.size();
    }

    /**
     * Deletes the stored draft through EditDraftManager and forgets it; without a draft it does
     * nothing.
     */
    public void releaseDraft() {
        if (this.draft != null) {
            EditDraftManager.getInstance().deleteDraft(this.draft);
            this.draft = null;
        }
    }

    public void removeTransition() {
        if (this.isEngineNull()) {
            return;
        }
        // Needs at least one clip. Cursor 0 clears the first clip's leading transition, and cursor
        // 5 clears clips[1].transition.
        final int cursorPosition = this.getCursorPosition();
        if (cursorPosition < 0) {
            return;
        }
        TransitionItem transitionItem;
        if (cursorPosition == 0) {
            transitionItem = this.clips.get(0).firstTransition;
        }
        else {
            transitionItem = this.clips.get(cursorPosition / 2 - 1).transition;
        }
        transitionItem.type = TransitionItem.TransitionType.None;
        transitionItem.transitionEffect = null;
        final int id = transitionItem.id;
        // An engine id of 0 or more is removed from the timeline, and the item's id is reset to 0.
        if (id >= 0) {
            this.evneRia.editor.removeTransition(id);
            transitionItem.id = 0;
        }
        // Setting the same value again re-emits the cursor to subscribers and clears any clip
        // selection.
        this.setCursorPosition(this.getCursorPosition());
    }

    /**
     * Any earlier draft is deleted first, so at most one draft is tracked. The current lists are
     * passed as they are.
     */
    public void saveDraft() {
        if (this.draft != null) {
            this.releaseDraft();
        }
        this.draft = EditDraftManager.getInstance().createDraft(this.clips, this.draftTitle, this.draftDescription,
                this.voiceChangeEffect, this.publishItem, this.subtitles, this.musics, this.stickers);
    }

    /**
     * Any leftover engine is released before a new one is created. All per-project state is reset,
     * and -1 is emitted for both the selection and the cursor.
     */
    public void startEdit() {
        if (this.evneRia != null) {
            Logger.logWarning("VideoEditProject", "startEdit() evneRia != null !!!");
            this.releaseEngine();
        }
        this.evneRia = EvneRiaManager.getInstance().createEditor();
        this.clips.clear();
        this.selectClip(-1);
        this.setCursorPosition(-1);
        this.draftTitle = null;
        this.draftDescription = null;
        this.voiceChangeEffect = null;
        this.draft = null;
        this.publishItem = null;
        this.subtitles = null;
        this.musics = null;
        this.stickers = null;
    }

    /**
     * Stops an encode started by exportVideo or playWithCallback.
     */
    public void cancelExport() {
        if (this.isEngineNull()) {
            return;
        }
        this.evneRia.encoder.stop();
    }

    /**
     * Pauses the preview, clears every video, audio and transition track, and re-adds them from
     * clips. frameTime must already be current and evneRia must not be null, since nothing here
     * checks either. Playback resumes only if it was playing on entry.
     */
    public void rebuildTimeline() {
        final boolean wasPlaying = this.evneRia.previewer.getState() == Previewer.PlayState.Playing;
        this.evneRia.previewer.pause();
        this.evneRia.editor.clearVideoClips();
        this.evneRia.editor.clearAudioClips();
        this.evneRia.editor.clearTransitions();
        for (int i = 0; i < this.clips.size(); ++i) {
            final VideoClip videoClip = this.clips.get(i);
            String path;
            if (!videoClip.useRewind) {
                path = videoClip.sourcePath;
            }
            else {
                path = videoClip.rewindPath;
            }
            final TimelineEditor editor = this.evneRia.editor;
            final int frameTime = videoClip.frameTime;
            // Audio and video for a clip use the file for its current direction and span frameTime
            // to frameTime + duration. The returned ids are kept in trimEnd and trimStart, which
            // deleteSelectedClip later uses to remove the clip.
            final int addAudioClip = editor.addAudioClip(path, frameTime, videoClip.getDuration() + frameTime);
            this.evneRia.editor.removeVideoClip(this.clips.get(i).trimStart);
            final TimelineEditor editor2 = this.evneRia.editor;
            final int frameTime2 = videoClip.frameTime;
            videoClip.trimStart = editor2.addVideoClipAt(path, frameTime2, videoClip.getDuration() + frameTime2);
            videoClip.trimEnd = addAudioClip;
        }
        // The loop stops before the last clip, so the last clip's trailing transition is never
        // added, and a single-clip project gets no transitions at all.
        for (int j = 0; j < this.clips.size() - 1; ++j) {
            final VideoClip videoClip2 = this.clips.get(j);
            if (j == 0) {
                final TransitionType transitionEffect = videoClip2.firstTransition.transitionEffect;
                if (transitionEffect != null) {
                    // The leading transition is always placed at 0 to 2000 ms, which differs from
                    // the 0 to 2500 window used by setTransition.
                    videoClip2.firstTransition.id = this.evneRia.editor.addTransition(transitionEffect, 0, 2000);
                }
            }
            if (videoClip2.transition.transitionEffect != null) {
                // A trailing transition spans 500 ms before the clip ends to 2000 ms after. A clip
                // at 0 lasting 3000 gets 2500 to 5000.
                final int endTime = videoClip2.frameTime + videoClip2.getDuration();
                final int start = endTime - 500;
                final int end = endTime + 2000;
                final TransitionItem transition = videoClip2.transition;
                transition.id = this.evneRia.editor.addTransition(transition.transitionEffect, start, end);
            }
        }
        // When paused, seeking to the current position redraws the preview from the rebuilt
        // timeline.
        if (this.evneRia.previewer.getState() != Previewer.PlayState.Playing) {
            final Previewer previewer = this.evneRia.previewer;
            previewer.seek(previewer.getPosition());
        }
        if (wasPlaying) {
            this.evneRia.previewer.resume();
        }
    }

    public void startPlayback() {
        if (!this.isEngineNull()) {
            this.evneRia.previewer.resume();
        }
    }

    /**
     * Relays out and rebuilds the whole timeline, but only when a clip is selected.
     */
    public void refresh() {
        if (!this.isEngineNull() && this.isSelectionValid()) {
            this.updateClipTimes();
            this.rebuildTimeline();
            this.notifyClipsChanged();
        }
    }

    /**
     * Times are in seconds: start 3 and duration 2 give 3000 to 5000 ms. Position 0 selects one
     * left offset and any other value selects the other. It returns the overlay id used by
     * removeOverlayEffect, or 0 with no engine.
     */
    public int addOverlayEffect(final String path, final int position, final int startSeconds, final int durationSeconds) {
        if (this.isEngineNull()) {
            return 0;
        }
        final double left = position == 0 ? 0.03333333333333333 : 0.7361111111111112;
        final int start = startSeconds * 1000;
        final int end = start + durationSeconds * 1000;
        return this.evneRia.editor.addImageOverlayFit(path, start, end, left, 0.01875, 0.23055555555555557, 0.05, position);
    }

    /**
     * The copy is inserted after the selected clip. selectedIndex is unchanged, so it still points
     * at the original.
     */
    public void duplicateClip() {
        if (!this.isEngineNull() && this.isSelectionValid()) {
            final VideoClip selected = this.clips.get(this.selectedIndex);
            final VideoClip copy = new VideoClip(selected, 0, 0);
            this.clips.add(this.selectedIndex + 1, copy);
            this.updateClipTimes();
            this.rebuildTimeline();
            this.notifyClipsChanged();
        }
    }

    public void setSpeed(final float speed, final boolean all) {
        if (!this.isEngineNull() && this.isSelectionValid()) {
            if (all) {
                final Iterator<VideoClip> iterator = this.clips.iterator();
                while (iterator.hasNext()) {
                    iterator.next().speed = speed;
                }
            }
            else {
                this.clips.get(this.selectedIndex).speed = speed;
            }
            this.updateClipTimes();
            this.rebuildTimeline();
            this.notifyClipsChanged();
            // After the rebuild, the preview plays from 0 to the total laid-out length. This calls
            // updateClipTimes again only to get that length.
            this.getEngine().previewer.playSegment(0, this.updateClipTimes());
        }
    }

    public void removeOverlayEffect(final int id) {
        if (this.isEngineNull()) {
            return;
        }
        this.evneRia.editor.removeImageOverlay(id);
    }

    /**
     * The index is emitted as given, even if it is out of range. For any index except -1, the
     * cursor is cleared. When seek is true, the preview jumps 10 ms into the clip and pauses,
     * which needs an engine and a valid index.
     */
    public void setSelectedIndex(final int index, final boolean seek) {
        this.selectedIndex = index;
        this.selectedIndexSubject.onNext(Integer.valueOf(index));
        if (index != -1) {
            this.setCursorPosition(-1);
            if (seek) {
                this.getEngine().previewer.seek(this.clips.get(index).frameTime + 10);
                this.getEngine().previewer.pause();
            }
        }
    }

    public void setTransition(final TransitionType transitionEffect) {
        if (this.isEngineNull()) {
            return;
        }
        final int cursorPosition = this.getCursorPosition();
        if (cursorPosition < 0) {
            return;
        }
        // Slot mapping matches removeTransition. Any existing engine transition is removed before
        // the new one is added, and a null effect leaves the slot with type None.
        int start = 0;
        TransitionItem transitionItem;
        VideoClip videoClip;
        if (cursorPosition == 0) {
            videoClip = this.clips.get(0);
            transitionItem = videoClip.firstTransition;
        }
        else {
            videoClip = this.clips.get(cursorPosition / 2 - 1);
            transitionItem = videoClip.transition;
        }
        transitionItem.transitionEffect = transitionEffect;
        final int id = transitionItem.id;
        if (id >= 0) {
            this.evneRia.editor.removeTransition(id);
            transitionItem.id = 0;
        }
        TransitionItem.TransitionType type;
        if (transitionEffect == null) {
            type = TransitionItem.TransitionType.None;
        }
        else {
            int end;
            // Cursor 0 spans 0 to 2500 ms. A cursor equal to the clip count minus one spans the
            // last 2500 ms of the preview, but not before the clip starts. Otherwise the window is
            // clip end minus 500 to plus 2000: frameTime 3001 with duration 2000 gives 4501 to
            // 7001.
            if (cursorPosition == 0) {
                end = 2500;
            }
            else if (cursorPosition == this.clips.size() - 1) {
                end = this.getEngine().previewer.getDuration();
                start = Math.max(end - 2500, videoClip.frameTime);
            }
            else {
                final int clipEnd = videoClip.frameTime + videoClip.getDuration();
                start = clipEnd - 500;
                end = clipEnd + 2000;
            }
            transitionItem.id = this.evneRia.editor.addTransition(transitionEffect, start, end);
            type = TransitionItem.TransitionType.Effect;
        }
        transitionItem.type = type;
        this.setCursorPosition(this.getCursorPosition());
    }

    /**
     * The effect is stored even when it is None. Earlier voice effects are always cleared, and a
     * new one is added only for a real effect.
     */
    public void setVoiceChangeEffect(final VoiceChangeType voiceChangeEffect) {
        if (this.isEngineNull()) {
            return;
        }
        this.voiceChangeEffect = voiceChangeEffect;
        this.evneRia.editor.clearVoiceEffects();
        if (voiceChangeEffect != null && voiceChangeEffect != VoiceChangeType.None) {
            this.evneRia.editor.addVoiceChange(voiceChangeEffect);
        }
    }

    /**
     * Requires a non-null filter, since resId is read. With all set, every clip gets it and the
     * filter is added across the whole timeline. Otherwise it covers only the selected clip's
     * span, and that span is scheduled for preview.
     */
    public void setFilter(final ResourceInfo filter, final boolean all) {
        if (!this.isEngineNull() && this.isSelectionValid()) {
            final VideoClip videoClip = this.clips.get(this.selectedIndex);
            videoClip.filter = filter;
            final String zipPath = FilterManager.getZipPath(FilterManager.getFilterName(filter.resId));
            if (all) {
                final Iterator<VideoClip> iterator = this.clips.iterator();
                while (iterator.hasNext()) {
                    iterator.next().filter = filter;
                }
                this.evneRia.editor.addFilter(zipPath);
            }
            else {
                final TimelineEditor editor = this.evneRia.editor;
                final int frameTime = videoClip.frameTime;
                editor.addFilterAt(zipPath, frameTime, videoClip.getDuration() + frameTime);
                final Previewer previewer = this.evneRia.previewer;
                final int frameTime2 = videoClip.frameTime;
                previewer.scheduleSegment(frameTime2, videoClip.getDuration() + frameTime2, false);
            }
            // Subscribers of observeFilter receive the filter's url.
            this.filterSubject.onNext(filter.url);
        }
    }

    /**
     * Like saveDraft, this deletes any current draft before storing the one built from the
     * template.
     */
    public void createTemplateDraft(final TemplateBean templateBean, final ArrayList<TemplateClip> list) {
        if (this.draft != null) {
            this.releaseDraft();
        }
        this.draft = EditDraftManager.getInstance().createTemplateDraft(templateBean, list);
    }

    /**
     * Does not restore the draft's title or description. It clears clips but not the engine's
     * existing tracks before adding new ones.
     */
    public void loadDraft(final EditDraft editDraft) {
        if (this.isEngineNull()) {
            return;
        }
        this.publishItem = editDraft.videoPublishItem;
        this.clips.clear();
        for (final EditDraft.VideoItem videoItem : editDraft.videoItems) {
            final VideoClip videoClip = new VideoClip(videoItem.videoPath, videoItem.rewindPath, videoItem.isRewind, videoItem.speed, 0, 0);
            videoClip.filter = this.findFilter(videoItem.filterName);
            videoClip.firstTransition = videoItem.firstTransition;
            // Transition ids from the draft are reset to 0 before any new engine id is assigned.
            videoClip.firstTransition.id = 0;
            videoClip.transition = videoItem.transition;
            videoClip.transition.id = 0;
            this.clips.add(videoClip);
        }
        this.updateClipTimes();
        // Each clip's video, audio and optional filter are added over its own span. Unlike
        // rebuildTimeline, this adds trailing transitions for every clip, including the last, and
        // never adds a leading firstTransition.
        for (final VideoClip videoClip2 : this.clips) {
            final TimelineEditor editor = this.evneRia.editor;
            String s;
            if (videoClip2.useRewind) {
                s = videoClip2.rewindPath;
            }
            else {
                s = videoClip2.sourcePath;
            }
            final int frameTime = videoClip2.frameTime;
            final int addVideoClipAt = editor.addVideoClipAt(s, frameTime, videoClip2.getDuration() + frameTime);
            final TimelineEditor editor2 = this.evneRia.editor;
            String s2;
            if (videoClip2.useRewind) {
                s2 = videoClip2.rewindPath;
            }
            else {
                s2 = videoClip2.sourcePath;
            }
            final int frameTime2 = videoClip2.frameTime;
            final int addAudioClip = editor2.addAudioClip(s2, frameTime2, videoClip2.getDuration() + frameTime2);
            videoClip2.trimStart = addVideoClipAt;
            videoClip2.trimEnd = addAudioClip;
            final ResourceInfo filter = videoClip2.filter;
            if (filter != null) {
                final String zipPath = FilterManager.getZipPath(FilterManager.getFilterName(filter.resId));
                final TimelineEditor editor3 = this.evneRia.editor;
                final int frameTime3 = videoClip2.frameTime;
                editor3.addFilterAt(zipPath, frameTime3, videoClip2.getDuration() + frameTime3);
            }
            if (videoClip2.transition.transitionEffect != null) {
                final int endTime = videoClip2.frameTime + videoClip2.getDuration();
                final TransitionItem transition = videoClip2.transition;
                transition.id = this.evneRia.editor.addTransition(transition.transitionEffect, endTime - 500, endTime + 2000);
            }
        }
        // Music is replaced only when the draft has some; otherwise tracks already placed stay.
        // Subtitles and stickers are always replaced, so a null in the draft removes the current
        // ones.
        final ArrayList<MusicTrack> draftMusics = editDraft.musics;
        if (draftMusics != null) {
            this.setMusics(draftMusics);
        }
        final VoiceChangeType voiceChangeType = editDraft.voiceChangeEffect;
        if (voiceChangeType != null && voiceChangeType != VoiceChangeType.None) {
            this.setVoiceChangeEffect(voiceChangeType);
        }
        this.setSubtitles(editDraft.subtitles);
        this.setStickers(editDraft.stickers);
        this.notifyClipsChanged();
    }

    /**
     * Storing a publish item immediately replaces the saved draft.
     */
    public void setPublishItem(final VideoPublishItem publishItem) {
        this.publishItem = publishItem;
        this.saveDraft();
    }

    /**
     * Does not check the engine or the selection. The new clip keeps the old direction flag, speed
     * and media-info flag, but filter and transitions are not copied from the old clip.
     */
    public void replaceClipPath(final String path) {
        final VideoClip videoClip = this.clips.remove(this.selectedIndex);
        this.clips.add(this.selectedIndex, new VideoClip(path, videoClip.useRewind, videoClip.speed, 0, 0, videoClip.hasMediaInfo));
        this.updateClipTimes();
        this.rebuildTimeline();
        this.notifyClipsChanged();
    }

    /**
     * Starts an encode to path and reports through the callback; it does not start preview
     * playback.
     */
    public void playWithCallback(final String path, final PlaybackCallback playbackCallback) {
        if (this.isEngineNull()) {
            return;
        }
        this.evneRia.encoder.encode(path, playbackCallback);
    }

    public void setMusics(final ArrayList<MusicTrack> newMusics) {
        if (this.isEngineNull()) {
            return;
        }
        // Earlier tracks are removed by their stored ids before the new list is placed.
        if (this.musics != null) {
            for (int i = 0; i < this.musics.size(); ++i) {
                getInstance().getEngine().editor.removeAudioTrack(this.musics.get(i).id);
            }
        }
        if (newMusics != null && newMusics.size() > 0) {
            for (int j = 0; j < newMusics.size(); ++j) {
                // Each track takes from to to of its file and sits at startTime on the timeline.
                // With from 1000, to 4000 and startTime 2000, it occupies 2000 to 5000.
                final int addAudioClipAt = this.evneRia.editor.addAudioClipAt(newMusics.get(j).filePath, newMusics.get(j).from, newMusics.get(j).to,
                        newMusics.get(j).startTime, newMusics.get(j).startTime + newMusics.get(j).to - newMusics.get(j).from);
                newMusics.get(j).id = addAudioClipAt;
            }
            // One volume, taken from the first track, is applied to the audio. An empty list
            // leaves the volume unchanged and stores the empty list.
            this.evneRia.editor.setAudioVolume(newMusics.get(0).volume);
        }
        this.musics = newMusics;
    }

    /**
     * The selected clip is replaced by one clip per path, each inheriting direction, speed and
     * media-info flag. selectedIndex then points at the first replacement, and an empty list
     * simply deletes the clip.
     */
    public void replaceSelectedClips(final List<String> list) {
        if (!this.isEngineNull() && this.isSelectionValid()) {
            final VideoClip videoClip = this.clips.remove(this.selectedIndex);
            for (int i = 0; i < list.size(); ++i) {
                final VideoClip videoClip2 = new VideoClip(list.get(i), videoClip.useRewind, videoClip.speed, 0, 0, videoClip.hasMediaInfo);
                this.clips.add(this.selectedIndex + i, videoClip2);
            }
            this.updateClipTimes();
            this.rebuildTimeline();
            this.notifyClipsChanged();
        }
    }

    // Adds video paths directly, or first converts the images into short videos.
    public void importClips(final List<String> videos, final List<String> images) {
        if (!this.isEngineNull() && this.isSelectionValid()) {
            // Only one list is used, and videos win when both are given. Each image is converted
            // with a length argument of 2000 into the cache directory, named by
            // FileUtil2.getCacheName plus ".mp4".
            if (videos != null) {
                this.addClips(videos, null);
            }
            else if (images != null) {
                // concatMapSingle converts images one at a time and keeps their order. The list of
                // converted paths arrives on the main thread in ProjectSaveObserver.
                Observable.fromIterable(images).concatMapSingle((Function<String, SingleSource<String>>) path -> {
                    final String fileName = FileUtil2.getCacheName(path) + ".mp4";
                    return EvneRiaManager.exportVideoRx(path, new File(FileUtil2.getCacheDir(), fileName).getAbsolutePath(), 2000);
                }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProjectSaveObserver(this, images));
            }
        }
    }

    /**
     * Replaces every clip with forward, normal-speed clips for the paths. A direction flag and
     * speed are not carried over from any earlier clip.
     */
    public void setClipPaths(final List<String> list, final boolean hasMediaInfo) {
        if (this.isEngineNull()) {
            return;
        }
        this.clips.clear();
        for (final String path : list) {
            this.clips.add(new VideoClip(path, false, 1.0f, 0, 0, hasMediaInfo));
        }
        this.updateClipTimes();
        this.rebuildTimeline();
        this.notifyClipsChanged();
    }

    /**
     * Cold Observable: each subscription starts its own encode, and its progress goes to the
     * emitter through EncodeProgressListener. Disposing stops the encoder. Without an engine it
     * fails at once.
     */
    public Observable<Integer> exportVideo(final String path) {
        if (this.isEngineNull()) {
            return Observable.error(new Exception("engine is null"));
        }
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            this.evneRia.encoder.encode(path, new EncodeProgressListener(this, emitter));
            emitter.setCancellable(() -> {
                this.evneRia.encoder.stop();
                Logger.logInfo("VideoEditProject", "lwp 2 time " + System.currentTimeMillis());
            });
        });
    }

    public void deleteSelectedClip() {
        if (!this.isEngineNull() && this.isSelectionValid()) {
            final VideoClip videoClip = this.clips.remove(this.selectedIndex);
            int index = this.selectedIndex;
            // The previous clip's trailing transition is reset because the clip it led into is
            // gone.
            if (index > 0) {
                index--;
                this.clips.get(index).transition = new TransitionItem();
            }
            // The removed clip's video and audio ids are dropped explicitly before the full
            // rebuild.
            this.evneRia.editor.removeVideoClip(videoClip.trimStart);
            this.evneRia.editor.removeAudioClip(videoClip.trimEnd);
            this.updateClipTimes();
            this.rebuildTimeline();
            // After the delay, an out-of-range selection is clamped to the last clip; deleting
            // index 2 of 3 leaves 1, and an empty list leaves -1. The field is set directly, so
            // selectedIndexSubject does not emit.
            this.notifyClipsChanged(() -> {
                if (0 <= this.selectedIndex && this.selectedIndex < this.clips.size()) {
                    return;
                }
                this.selectedIndex = this.clips.size() - 1;
            });
        }
    }

    /**
     * Emits every value. Any value other than -1 clears the clip selection, and the selection
     * cannot clear the cursor back in turn because it passes -1.
     */
    public void setCursorPosition(final int cursorPosition) {
        this.cursorPosition = cursorPosition;
        this.cursorPositionSubject.onNext(Integer.valueOf(cursorPosition));
        if (cursorPosition != -1) {
            this.selectClip(-1);
        }
    }

    /**
     * Same pattern as setSubtitles: old overlays are removed by their ids, and each new sticker is
     * placed with its own time span and rectangle, storing the returned id.
     */
    public void setStickers(final ArrayList<StickerItem> newStickers) {
        if (this.isEngineNull()) {
            return;
        }
        if (this.stickers != null) {
            for (int i = 0; i < this.stickers.size(); ++i) {
                this.evneRia.editor.removeImageOverlay(this.stickers.get(i).id);
            }
        }
        this.stickers = newStickers;
        if (newStickers != null) {
            for (int j = 0; j < newStickers.size(); ++j) {
                final int addImageOverlay = this.evneRia.editor.addImageOverlay(newStickers.get(j).filePath, newStickers.get(j).from, newStickers.get(j).to,
                        newStickers.get(j).left, newStickers.get(j).top, newStickers.get(j).width, newStickers.get(j).height);
                newStickers.get(j).id = addImageOverlay;
            }
        }
    }

    // Switches the selected clip between normal and reversed playback, creating the reversed file if needed.
    public Single<Boolean> toggleReverse() {
        // target is the file for the other direction. If it already exists, the flag flips at once
        // and the new direction is returned synchronously.
        if (!this.isEngineNull() && this.isSelectionValid()) {
            final VideoClip videoClip = this.clips.get(this.selectedIndex);
            String target;
            if (videoClip.useRewind) {
                target = videoClip.sourcePath;
            }
            else {
                target = videoClip.rewindPath;
            }
            if (StringUtil.isValid(target) && new File(target).exists()) {
                this.toggleRewind(videoClip);
                return Single.just(Boolean.valueOf(videoClip.useRewind));
            }
            // Otherwise the file in the current direction is reversed into target, and the flag
            // flips on completion. The single then yields the flag read after that flip, so true
            // means reversed. Errors are printed and passed on.
            return EvneRiaManager.reverseVideo(!videoClip.useRewind ? videoClip.sourcePath : videoClip.rewindPath, target).doOnComplete(() -> {
                this.toggleRewind(videoClip);
            }).doOnError((Consumer<Throwable>) t -> t.printStackTrace()).toSingle(() -> videoClip.useRewind).doOnSubscribe(disposable -> {
                this.processingSubject.onNext(Boolean.valueOf(true));
            }).doFinally(() -> {
                this.processingSubject.onNext(Boolean.valueOf(false));
            });
        }
        // Without an engine or a valid selection, the returned Single never emits.
        return Single.never();
    }

    /**
     * Selecting through here always seeks the preview to the clip.
     */
    public void selectClip(final int index) {
        this.setSelectedIndex(index, true);
    }

    public void setSubtitles(final ArrayList<SubtitleItem> newSubtitles) {
        if (this.isEngineNull()) {
            return;
        }
        if (this.subtitles != null) {
            for (int i = 0; i < this.subtitles.size(); ++i) {
                this.evneRia.editor.removeOverlay(this.subtitles.get(i).id);
            }
        }
        this.subtitles = newSubtitles;
        if (newSubtitles != null) {
            // Every subtitle becomes a picture overlay for its own from to to span, with the same
            // fixed placement arguments, and keeps the returned id for later removal.
            for (int j = 0; j < newSubtitles.size(); ++j) {
                final int addPictureOverlay = this.evneRia.editor.addPictureOverlay(newSubtitles.get(j).filePath, newSubtitles.get(j).from, newSubtitles.get(j).to,
                        0.0f, 0.0f, 1.0f, 1.0f);
                newSubtitles.get(j).id = addPictureOverlay;
            }
        }
    }

    /**
     * An element-wise equal list changes nothing. Otherwise the video and audio clips are cleared, and
     * each clip's video and audio are re-added from sourcePath regardless of useRewind.
     * Transitions and filters are left as they are.
     */
    public void setClipList(final List<VideoClip> list) {
        if (this.isEngineNull()) {
            return;
        }
        // Lists are compared with VideoClip.equals, position by position. A list of a different
        // size always goes on to replace the clips.
        if (list.size() == this.clips.size()) {
            boolean same = false;
            int n = 0;
            while (true) {
                if (n >= list.size()) {
                    same = true;
                    break;
                }
                if (!list.get(n).equals(this.clips.get(n))) {
                    break;
                }
                ++n;
            }
            if (same) {
                return;
            }
        }
        // The list's elements replace clips; the caller's list object itself is not kept.
        this.clips.clear();
        this.clips.addAll(list);
        this.updateClipTimes();
        this.evneRia.editor.clearVideoClips();
        this.evneRia.editor.clearAudioClips();
        for (final VideoClip videoClip : this.clips) {
            final TimelineEditor editor = this.evneRia.editor;
            final String sourcePath = videoClip.sourcePath;
            final int frameTime = videoClip.frameTime;
            final int addVideoClipAt = editor.addVideoClipAt(sourcePath, frameTime, videoClip.getDuration() + frameTime);
            final TimelineEditor editor2 = this.evneRia.editor;
            final String sourcePath2 = videoClip.sourcePath;
            final int frameTime2 = videoClip.frameTime;
            final int addAudioClip = editor2.addAudioClip(sourcePath2, frameTime2, videoClip.getDuration() + frameTime2);
            videoClip.trimStart = addVideoClipAt;
            videoClip.trimEnd = addAudioClip;
        }
        this.notifyClipsChanged();
    }

    /**
     * Safe to call repeatedly; after the release, guarded methods become no-ops until startEdit
     * creates a new engine.
     */
    public void releaseEngine() {
        final EditSession engine = this.evneRia;
        if (engine != null) {
            engine.release();
            this.evneRia = null;
        }
    }

    /**
     * Returns the live list. Edits made through it reach the engine only after a rebuild such as
     * refresh.
     */
    public List<VideoClip> getClipList() {
        return this.clips;
    }

    /**
     * evneRia must be non-null whenever a position is read.
     */
    public Observable<Integer> observePosition() {
        // Starts polling immediately, then every 41 ms, and reads the position on the main thread.
        return Observable.interval(0L, 41L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map(tick -> this.evneRia.previewer.getPosition());
    }

    public EditSession getEngine() {
        return this.evneRia;
    }

    /**
     * Returns the frame matching the first clip's current direction. That can be null when the
     * clip has no frame, and it is also null when there are no clips.
     */
    public Bitmap getFirstFrame() {
        if (this.clips.size() > 0) {
            Bitmap frame;
            if (this.clips.get(0).useRewind) {
                frame = this.clips.get(0).rewindFrame;
            }
            else {
                frame = this.clips.get(0).normalFrame;
            }
            return frame;
        }
        Logger.logInfo("VideoEditProject", "getFirstFrame size==0");
        return null;
    }

    public Observable<Boolean> observeProcessing() {
        return this.processingSubject;
    }

    /**
     * Returns the subject itself, so callers can both emit messages and subscribe.
     */
    public PublishSubject<String> getMessageSubject() {
        return this.messageSubject;
    }

    public Observable<String> observeFilter() {
        return this.filterSubject;
    }

    public ArrayList<MusicTrack> getMusics() {
        return this.musics;
    }

    /**
     * Maps each delayed clip snapshot to its per-clip durations. Because it is backed by a
     * PublishSubject, late subscribers get nothing until the next change.
     */
    public Observable<List<Integer>> getClipDurations() {
        return this.clipsSubject.map(list -> {
            final List<Integer> durations = new ArrayList<Integer>();
            final Iterator<VideoClip> iterator = list.iterator();
            while (iterator.hasNext()) {
                durations.add(Integer.valueOf(iterator.next().getDuration()));
            }
            return durations;
        });
    }

    public int getCursorPosition() {
        return this.cursorPosition;
    }

    public Observable<Integer> observeCursorPosition() {
        return this.cursorPositionSubject;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public Observable<Integer> observeSelectedIndex() {
        return this.selectedIndexSubject;
    }

    /**
     * Throws IndexOutOfBoundsException when nothing is selected (-1) or the index is past the end.
     */
    public VideoClip getSelectedClip() {
        return this.clips.get(this.selectedIndex);
    }

    public ArrayList<StickerItem> getStickers() {
        return this.stickers;
    }

    public ArrayList<SubtitleItem> getSubtitles() {
        return this.subtitles;
    }

    /**
     * Emits the duration sum without the 1 ms gaps for each snapshot.
     */
    public Observable<Integer> observeTotalDuration() {
        return this.clipsSubject.map(list -> this.sumDurations(list));
    }

    /**
     * Computed from the current clips at call time; with durations 3000 and 2000 it returns 5000.
     */
    public int getTotalDuration() {
        return this.sumDurations(this.clips);
    }

    public VideoPublishItem getPublishItem() {
        return this.publishItem;
    }

    public Observable<List<VideoClip>> observeClips() {
        return this.clipsSubject;
    }

    /**
     * The view reflects later changes to clips but rejects edits made through it.
     */
    public List<VideoClip> getReadOnlyClipList() {
        return Collections.unmodifiableList(this.clips);
    }

    public VoiceChangeType getVoiceChangeEffect() {
        return this.voiceChangeEffect;
    }
}
