/*
 * Interaction listener that backs a clip list with the edit view model's video clips. Selecting a
 * type 0 clip plays it in video mode, and selecting a type 1 clip opens a preview link. Replacing
 * records the index and opens the media picker, and editing updates the view model's selected
 * video clip.
 */
package app.template.clips.ui;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.utils.DeepLinkUrls;
import app.preview.callback.EditSession;
import app.preview.callback.MusesFacade;

import java.util.List;

/**
 * Clip list callbacks for the video clips.
 */
public final class VideoClipProvider implements ClipListFragment.InteractionListener {
    final ClipListFragment adapterSource;
    final TemplateEditFragment host;

    VideoClipProvider(ClipListFragment fragment, TemplateEditFragment host_) {
        super();
        this.adapterSource = fragment;
        this.host = host_;
    }

    @Override
    public List<TemplateClip> getClipList() {
        return TemplateEditFragment.getViewModel(this.host).getClipList();
    }

    @Override
    public void onClipSelected(TemplateClip clip) {
        // Clip types other than 0 and 1 do nothing on selection.
        if (clip.getType() == 0) {
            EditSession editSession = TemplateEditFragment.getEditSession(host);
            if (editSession != null) {
                MusesFacade musesFacade = editSession.getMusesFacade();
                if (musesFacade != null) {
                    musesFacade.play();
                }
            }
            // Video mode is set even when there is no session or facade to play.
            TemplateEditFragment.setVideoMode(host, true);
        } else if (clip.getType() == 1) {
            // The clip path is wrapped by photoPreviewUrl with argument 2, and the result is
            // opened through the list fragment.
            String path = DeepLinkUrls.photoPreviewUrl(clip.getPath(), 2);
            adapterSource.openUri(path);
        }
    }

    @Override
    public int getPlayingIndex() {
        return TemplateEditFragment.getViewModel(host).getPlayingIndex();
    }

    @Override
    public void onClipReplace(TemplateClip clip, int index) {
        // Records the index being replaced and stores the clip duration, narrowed to int, as the
        // seek position, then opens the picker for a media of that duration.
        TemplateEditFragment.getViewModel(host).setReplaceIndex(index);
        TemplateEditFragment.setSeekPosition(host, (int) clip.getDuration());
        TemplateEditFragment.selectMediaScheme(host, (int) clip.getDuration());
    }

    @Override
    public void onClipEdit(TemplateClip clip) {
        // Only the selection changes here; unlike the subtitle provider, no playback or editor is
        // started.
        TemplateEditFragment.getViewModel(host).updateSelectedVideoClip(clip.getIndex());
    }
}
