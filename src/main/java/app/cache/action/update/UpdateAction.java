/*
 * Applies a filter either to one clip or, when linked, to the timeline as a callback, and tells
 * the proxy. configure must run before build: it records the target and, when not linked, copies
 * timing from the clip's old filter.
 */
package app.cache.action.update;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import video.effect.model.ClipSettings;
import video.effect.model.Filter;
import app.nle.proxy.NleProxy;

public class UpdateAction extends EffectPlanner {

    Filter oldItem;
    Filter newItem;

    private int key;
    private int index;
    boolean pending;
    private boolean linked;

    public UpdateAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        // Sync stays on only for a pending, non-linked update.
        timeline.setSyncEnabled((pending && !linked));

        if (linked) {
            if (newItem.trackIndex != 0) {
                timeline.setCallback(newItem);
                adapter.addFilter(newItem);
            }
            return;
        }
        ClipSettings entry = timeline.getItem(key, index);
        // A trackIndex of 0 means that filter is neither removed from nor sent to the proxy here.
        if (oldItem.trackIndex != 0) {
            adapter.removeFilter(oldItem);
        }
        if (newItem.trackIndex != 0) {
            entry.text = newItem;
            adapter.applyClipFilter(entry);
        }
    }

    public void configure(int key, int index, Filter filter, boolean pending, boolean updateAction) {
        this.key = key;
        this.index = index;
        this.newItem = filter;
        this.pending = pending;
        this.linked = updateAction;
        // Only a non-linked update takes the old filter and its end time and layer.
        if (!this.linked) {
            this.oldItem = timeline.getItem(key, index).text;
            this.newItem.endTime = oldItem.endTime;
            this.newItem.layer = oldItem.layer;
        }
        // Runs in both modes, so for example y = 10 gives startTime 60.
        this.newItem.startTime = filter.y + 50;
    }
}
