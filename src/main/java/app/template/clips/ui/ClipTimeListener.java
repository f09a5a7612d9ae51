/*
 * Clip cut callback bound to a fixed clip index in the select-media fragment: each time change
 * writes the new start time to the clip at that index.
 */
package app.template.clips.ui;

import com.iqiyi.inq.template.model.TemplateClip;

import java.util.List;

public final class ClipTimeListener implements TemplateClipCutFragment.ClipTimeCallback {
    final TemplateSelectMediaFragment host;
    final int index;

    ClipTimeListener(TemplateSelectMediaFragment host, int value) {
        super();
        this.host = host;
        this.index = value;
    }

    @Override
    public void onClipTimeChanged(String path, int time) {
        List<?> list = TemplateSelectMediaFragment.getClipList(host);
        // The list is untyped, so the element is cast; the path argument is not used, and an index
        // past the list end throws.
        TemplateClip element = (TemplateClip) list.get(index);
        element.setStartTime(time);
    }
}
