/*
 * Interaction listener that backs a clip list with the edit view model's subtitle clips. Selection
 * and replacement go to the interface defaults, and the playing index comes from the view model.
 * An edit request selects the subtitle clip, starts playback, and opens the text editor unless the
 * clip is locked.
 */
package app.template.clips.ui;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import app.preview.callback.EditSession;
import app.preview.callback.MusesFacade;

import java.util.List;

/**
 * Clip list callbacks for the subtitle clips.
 */
public final class SubtitleClipProvider implements ClipListFragment.InteractionListener {
    final ClipListFragment adapterSource;
    final TemplateEditFragment host;

    SubtitleClipProvider(ClipListFragment fragment, TemplateEditFragment host_) {
        super();
        this.adapterSource = fragment;
        this.host = host_;
    }

    @Override
    public List<TemplateClip> getClipList() {
        // The subtitle list is cast through a raw List, so the same list object is returned under
        // the wider element type.
        return (List<TemplateClip>) (List) TemplateEditFragment.getViewModel(this.host).getSubtitleClips();
    }

    @Override
    public void onClipSelected(TemplateClip clip) {
        ClipListFragment.InteractionListener.Defaults.onClipSelected(this, clip);
    }

    @Override
    public int getPlayingIndex() {
        return TemplateEditFragment.getViewModel(host).getPlayingIndex();
    }

    @Override
    public void onClipReplace(TemplateClip clip, int index) {
        ClipListFragment.InteractionListener.Defaults.onClipReplace(this, clip, index);
    }

    @Override
    public void onClipEdit(TemplateClip clip) {
        // needSelect is computed before updateSelectedSubtitleClip changes the selection; for
        // example, selected index 2 and a clip at index 4 give true.
        boolean needSelect = clip.getIndex() != TemplateEditFragment.getViewModel(host).getSelectedIndex();
        TemplateEditFragment.getViewModel(host).updateSelectedSubtitleClip(clip.getIndex());
        EditSession editSession = TemplateEditFragment.getEditSession(host);
        if (editSession != null) {
            MusesFacade facade = editSession.getMusesFacade();
            // Playback starts whether or not the clip can then be edited.
            if (facade != null) facade.play();
        }
        // Clips that are not subtitle clips are selected and played, but nothing is opened.
        if (clip instanceof TemplateSubtitleClip) {
            TemplateSubtitleClip subtitleClip = (TemplateSubtitleClip) clip;
            if (!subtitleClip.getLocked()) {
                TemplateEditFragment.showEditView(host, subtitleClip);
            } else if (!needSelect) {
                // a locked clip that is already selected cannot be edited
                ReflectiveToast.makeToast(adapterSource.getContext(), R.string.template_edit_forbid).show();
            }
        }
    }
}
