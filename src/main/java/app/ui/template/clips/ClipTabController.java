/*
 * Switches a clip list panel between a video tab and a subtitle tab, each backed by a
 * FragmentHolder, and answers queries against whichever list is active. showVideoTab and
 * showSubtitleTab set activeHolder and hide or show fragments through the host fragment's
 * FragmentManager. The lookups getActiveClips, findClipAt, getCountText, getSelectedClip and
 * getClipStartTime then read the matching list from the view model. Selection lives in the view
 * model as the playing index, and the active fragment is told to redraw the old and new rows.
 * Without setHostFragment, tab switching changes only the fields and getCountText returns an empty
 * string.
 */
package app.ui.template.clips;

import app.template.clips.ui.TemplateEditFragment;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.edit.template.viewmodel.TemplateEditViewModel;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ClipTabController {

    private final TemplateEditViewModel viewModel;
    /**
     * Null until a show method runs. Lookups only compare it against videoHolder, so any other
     * value, null included, selects the subtitle list.
     */
    private FragmentHolder activeHolder;
    /**
     * Both holders start without a fragment, so a show call displays nothing until setFragment has
     * filled them. The tag is the name hideFragment searches for and the tag showFragment adds
     * under.
     */
    private FragmentHolder videoHolder = new FragmentHolder(null, "tag_video_clips_fragment");
    private FragmentHolder subtitleHolder = new FragmentHolder(null, "tag_subtitle_clips_fragment");
    private TemplateEditFragment hostFragment;
    /**
     * Set together with activeHolder by the show methods. It starts true.
     */
    private boolean videoMode = true;

    public ClipTabController(TemplateEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // Video clips while the video tab is active, subtitle clips otherwise
    private List<TemplateClip> getActiveClips() {
        if (activeHolder == videoHolder) {
            return viewModel.getVideoClips();
        } else {
            // The double cast through raw List hands back the subtitle list under the TemplateClip
            // element type, without copying it.
            return (List<TemplateClip>) (List) viewModel.getSubtitleClips();
        }
    }

    /**
     * Linear scan with both ends inclusive, so at a shared boundary the earlier clip in list order
     * wins. With clips [0,1000] and [1000,2500], time 1000 returns the first. Returns null for an
     * empty list or an uncovered time.
     */
    public TemplateClip findClipAt(int duration){
        List<TemplateClip> clips = getActiveClips();
        for(TemplateClip clip : clips){
            long clipStart = clip.getStartTime();
            // Summed as long, so start plus duration does not overflow int.
            long clipEnd = clip.getStartTime() + clip.getDuration();
            if(clipStart<=duration && clipEnd>=duration){
                return clip;
            }
        }
        return null;
    }

    /**
     * Picks the format string by active tab and fills it with the active list's size. Returns an
     * empty string when there is no host fragment or it has no context.
     */
    public String getCountText(){
        int stringRes;
        if(activeHolder == videoHolder){
            stringRes = R.string.template_edit_segment_video_count;
        }else{
            stringRes = R.string.template_edit_segment_subtitle_count;
        }
        if(hostFragment != null && hostFragment.getContext() != null){
            return hostFragment.getContext().getString(stringRes, getActiveClips().size());
        }else {
            return "";
        }
    }

    public void setHostFragment(TemplateEditFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * A negative playing index means nothing is selected. getOrNull also returns null past the
     * end, for example index 5 with 3 clips.
     */
    public TemplateClip getSelectedClip() {
        int index = viewModel.getPlayingIndex();
        if(index >= 0){
            return CollectionsKt.getOrNull(getActiveClips(), index);
        }else{
            return null;
        }
    }

    /**
     * Returns a boxed null instead of throwing when the position is negative or past the end of
     * the active list.
     */
    public Long getClipStartTime(int position) {
        TemplateClip clip = CollectionsKt.getOrNull(getActiveClips(), position);
        return clip != null ? clip.getStartTime() : null;
    }

    public FragmentHolder getSubtitleHolder() {
        return subtitleHolder;
    }

    /**
     * Same inclusive search as findClipAt, but it always reads the subtitle list, whatever tab is
     * active.
     */
    public TemplateSubtitleClip findSubtitleClipAt(int duration){
        List<TemplateSubtitleClip> clips;
        clips = viewModel.getSubtitleClips();
        for(TemplateSubtitleClip clip : clips){
            long clipStart = clip.getStartTime();
            long clipEnd = clip.getStartTime() + clip.getDuration();
            if(clipStart<=duration && clipEnd>=duration){
                return clip;
            }
        }
        return null;
    }

    public FragmentHolder getVideoHolder() {
        return videoHolder;
    }

    /**
     * Only a real change stores the index and redraws both the old and new rows, so the old
     * highlight clears. The scroll runs even when the index is unchanged.
     */
    public void setSelectedIndex(int index) {
        int originalIndex = viewModel.getPlayingIndex();
        if (originalIndex != index) {
            viewModel.setPlayingIndex(index);
            if (activeHolder != null && activeHolder.getFragment() != null) {
                activeHolder.getFragment().notifyItemChanged(originalIndex);
            }
            if (activeHolder != null && activeHolder.getFragment() != null) {
                activeHolder.getFragment().notifyItemChanged(index);
            }
        }
        if (activeHolder != null && activeHolder.getFragment() != null) {
            activeHolder.getFragment().scrollToPosition(index);
        }
    }

    /**
     * Redraws one row of the active list. Does nothing while the active holder has no fragment.
     */
    public void updatePosition(int position) {
        if (activeHolder != null && activeHolder.getFragment() != null) {
            activeHolder.getFragment().notifyItemChanged(position);
        }
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    /**
     * The video fragment is hidden first, then the subtitle fragment is shown if it exists.
     * activeHolder and videoMode switch even when there is no fragment manager or fragment.
     */
    public void showSubtitleTab() {
        if (hostFragment != null && hostFragment.getFragmentManager() != null) {
            FragmentExtKt.hideFragment(hostFragment.getFragmentManager(), videoHolder.getTag());
        }
        activeHolder = subtitleHolder;
        if (subtitleHolder.getFragment() != null) {
            if (hostFragment != null && hostFragment.getFragmentManager() != null) {
                FragmentExtKt.showFragment(hostFragment.getFragmentManager(), R.id.fl_template_clips_container, subtitleHolder.getFragment(), subtitleHolder.getTag());
            }
        }
        videoMode = false;
    }

    /**
     * Targets the subtitle fragment directly, whatever tab is active.
     */
    public void setSubtitlePosition(int updatePosition) {
        if(subtitleHolder.getFragment()!=null){
            subtitleHolder.getFragment().notifyItemChanged(updatePosition);
        }
    }

    /**
     * Mirror of showSubtitleTab: hides the subtitle fragment, shows the video one and sets
     * videoMode back to true.
     */
    public void showVideoTab() {
        if (hostFragment != null && hostFragment.getFragmentManager() != null) {
            FragmentExtKt.hideFragment(hostFragment.getFragmentManager(), subtitleHolder.getTag());
        }
        activeHolder = videoHolder;
        if (videoHolder.getFragment() != null) {
            if (hostFragment != null && hostFragment.getFragmentManager() != null) {
                FragmentExtKt.showFragment(hostFragment.getFragmentManager(), R.id.fl_template_clips_container, videoHolder.getFragment(), videoHolder.getTag());
            }
        }
        videoMode = true;
    }
}
