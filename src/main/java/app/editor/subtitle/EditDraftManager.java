/*
 * Keeps the list of saved editing drafts in memory and in one JSON file, as a process-wide
 * singleton. The constructor reads the file on an io thread and publishes the parsed list into a
 * BehaviorSubject, which holds the current list; readers take its latest value through
 * getDraftsObservable. Each change (draft, template draft or delete) takes that value and builds a
 * new list. It pushes the new list into the subject first, so readers see it at once, then writes
 * the whole list back to the file on an io thread. The manager never modifies a published list in
 * place; it only replaces it.
 */
package app.editor.subtitle;

import android.annotation.SuppressLint;

import app.evneria.ResultCallback;
import app.evneria.VoiceChangeType;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.ui.edit.editor.model.MusicTrack;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;
import com.iqiyi.snap.ui.edit.editor.model.SubtitleItem;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.utils.FileNames;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.ImageUtil;
import com.iqiyi.snap.utils.JsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public final class EditDraftManager {
    /**
     * Created eagerly when the class initializes, so the file read starts on first use of the
     * class.
     */
    private static final EditDraftManager instance = new EditDraftManager();
    /**
     * Holds the latest draft list; it has no value until the initial load finishes, so early
     * readers wait for that load.
     */
    private final BehaviorSubject<List<EditDraft>> draftsSubject;
    /**
     * The single JSON file holding all drafts; also the lock object that keeps saveDrafts calls
     * from overlapping.
     */
    private final File draftDir;

    @SuppressLint("CheckResult")
    private EditDraftManager() {
        draftDir = new File(FileUtil2.getEditDirectory(), "drafts");
        draftsSubject = BehaviorSubject.create();

        // Load the saved drafts off the main thread; fall back to an empty list on error
        Single.just(draftDir)
                .map(file -> {
                    String json = FileUtil2.readFileToString(file);
                    List<EditDraft> list = new ArrayList<>();
                    Gson gson = new Gson();
                    // Any exception from reading or parsing, such as JSON that is not an array,
                    // ends in the empty list below; that list is immutable, which is fine because
                    // every update copies into a new ArrayList.
                    JsonArray arrayItems = new JsonParser().parse(json).getAsJsonArray();
                    for (JsonElement item : arrayItems) {
                        list.add(gson.fromJson(item, EditDraft.class));
                    }
                    Logger.logInfo("EditDraftManager", "getDrafts, " + list.size());
                    return list;
                })
                .onErrorReturnItem(Collections.<EditDraft>emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(draftsSubject::onNext);
    }

    /**
     * Converts an editor clip into its draft form. The cover image is named after the source path
     * and written as a PNG on an io thread, while its path is recorded at once, so the file may
     * appear only after this returns. The filter name stays unset when the clip has no filter.
     */
    private EditDraft.VideoItem toDraft(VideoClip srcClip) {
        EditDraft.VideoItem clip = new EditDraft.VideoItem();
        File coverFile = new File(FileUtil2.getAppPath(), FileNames.fromPath(srcClip.sourcePath));
        Schedulers.io().scheduleDirect(() -> ImageUtil.saveBitmapAsPng(srcClip.normalFrame, coverFile));

        clip.videoPath = srcClip.sourcePath;
        clip.duration = srcClip.getDuration();
        clip.coverPath = coverFile.getAbsolutePath();

        clip.width = srcClip.mediaInfo.video.width;
        clip.height = srcClip.mediaInfo.video.height;
        clip.speed = srcClip.speed;
        clip.rewindPath = srcClip.rewindPath;
        clip.isRewind = srcClip.useRewind;
        clip.firstTransition = srcClip.firstTransition;
        clip.transition = srcClip.transition;
        if (srcClip.filter != null) {
            clip.filterName = srcClip.filter.url;
        }

        return clip;
    }

    /**
     * Serializes the whole list as JSON into the draft file; the lock stops writes from different
     * io threads from running at the same time.
     */
    private void saveDrafts(List<EditDraft> drafts) {
        synchronized (draftDir) {
            FileUtil2.writeStringToFile(draftDir, JsonUtil.toJson(drafts));
        }
    }

    public static EditDraftManager getInstance() {
        return instance;
    }

    /**
     * Create a templateclip draft
     */
    @SuppressLint("CheckResult")
    public EditDraft createTemplateDraft(TemplateBean templateBean, ArrayList<TemplateClip> clipList) {

        // The draft gets a new list holding the given template clips, so later additions to the
        // caller's list do not reach it; the draft is returned before it is saved.
        EditDraft draft = new EditDraft();
        draft.templateBean = templateBean;
        draft.type = 1;
        draft.clipList = new ArrayList<>();
        draft.clipList.addAll(clipList);
        draft.timestamp = System.currentTimeMillis();

        // Prepends the draft so the newest comes first, publishes the new list, then saves it on
        // an io thread; map and publish run on the caller's thread once the list is loaded.
        getDraftsObservable()
                .map(list -> {
                    List<EditDraft> newList = new ArrayList<>();
                    newList.add(draft);
                    newList.addAll(list);
                    return newList;
                })
                .doOnSuccess(draftsSubject::onNext)
                .observeOn(Schedulers.io())
                .doOnSuccess(this::saveDrafts)
                .subscribe();

        return draft;
    }

    /**
     * Create a draft
     */
    @SuppressLint("CheckResult")
    public EditDraft createDraft(List<VideoClip> clipList, String musicName, String musicPath,
                                 VoiceChangeType voiceChangeType, VideoPublishItem publishItem, ArrayList<SubtitleItem> subtitleItems,
                                 ArrayList<MusicTrack> musicTracks, ArrayList<StickerItem> stickerItems
    ) {

        // The subtitle, music and sticker lists are stored by reference, so the caller's lists are
        // shared with the draft rather than copied.
        EditDraft draft = new EditDraft();
        draft.videoItems = new ArrayList<>();

        draft.musicName = musicName;
        draft.musicPath = musicPath;
        draft.voiceChangeEffect = voiceChangeType;
        draft.timestamp = System.currentTimeMillis();
        draft.videoPublishItem = publishItem;
        draft.subtitles = subtitleItems;
        draft.musics = musicTracks;
        draft.stickers = stickerItems;

        // Each clip goes through toDraft, which starts one cover write per clip.
        for (VideoClip vc : clipList) {
            draft.videoItems.add(toDraft(vc));
        }

        getDraftsObservable()
                .map(list -> {
                    List<EditDraft> newList = new ArrayList<>();
                    newList.add(draft);
                    newList.addAll(list);
                    return newList;
                })
                .doOnSuccess(draftsSubject::onNext)
                .observeOn(Schedulers.io())
                .doOnSuccess(this::saveDrafts)
                .subscribe();

        return draft;
    }

    /**
     * Emits the subject's current list once; before the first load completes, it waits for that
     * load.
     */
    public Single<List<EditDraft>> getDraftsObservable() {
        return draftsSubject.firstOrError();
    }

    @SuppressLint("CheckResult")
    public void loadDrafts(ResultCallback<List<EditDraft>> callback) {
        // A null callback is ignored; otherwise the callback gets the list on the emitting thread,
        // which for an already loaded list is the caller's own thread.
        if (callback != null) {
            getDraftsObservable().subscribe(callback::onResult);
        }
    }

    @SuppressLint("CheckResult")
    public void deleteDraft(EditDraft draft) {
        if (draft == null) {
            return;
        }
        getDraftsObservable()
                .map(drafts -> {
                    List<EditDraft> newList = new ArrayList<>();
                    for (EditDraft item : drafts) {
                        // Drafts are matched by timestamp, so every draft sharing the given
                        // draft's timestamp is removed; if none matches, the same contents are
                        // republished and saved again.
                        if (item.timestamp != draft.timestamp) {
                            newList.add(item);
                        }
                    }
                    return newList;
                })
                .doOnSuccess(draftsSubject::onNext)
                .observeOn(Schedulers.io())
                .doOnSuccess(this::saveDrafts)
                .subscribe();
    }

}
