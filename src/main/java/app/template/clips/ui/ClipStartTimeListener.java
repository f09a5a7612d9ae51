/*
 * Logs the path, time and selected index, then writes the time to the clip at the view model's
 * selected index and replays that index. The path argument is only logged; the clip is chosen by
 * the selected index, which is read from the view model again for each step.
 */
package app.template.clips.ui;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.utils.SnapLogUtils;

/**
 * Applies a new start time to the selected clip and replays it.
 */
public final class ClipStartTimeListener implements TemplateClipCutFragment.ClipTimeCallback {
    final TemplateEditFragment host;

    ClipStartTimeListener(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onClipTimeChanged(String path, int time) {
        final String TAG = host.getLogTag();
        StringBuilder sb = new StringBuilder();
        sb.append("onStartTimeChange, path: ");
        sb.append(path);
        sb.append(", time: ");
        sb.append(time);
        sb.append(", index: ");
        sb.append(TemplateEditFragment.getViewModel(host).getSelectedIndex());
        SnapLogUtils.debugTagged(TAG, sb.toString());
        // List.get throws for a selected index outside the clip list, so nothing is changed or
        // played in that case.
        TemplateClip clip = TemplateEditFragment.getViewModel(host).getClipList()
                .get(TemplateEditFragment.getViewModel(host).getSelectedIndex());
        // The start time is written before playClipAt, so the replay runs after the clip has
        // changed.
        clip.setStartTime(time);
        TemplateEditFragment.playClipAt(host, TemplateEditFragment.getViewModel(host).getSelectedIndex());
    }
}
