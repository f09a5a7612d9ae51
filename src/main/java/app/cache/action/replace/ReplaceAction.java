/*
 * Swaps the filter of one clip for a new one. prepare must run first: it records the target and
 * its current filter. build then removes the old transition, adds the new one and stores it on the
 * clip.
 */
package app.cache.action.replace;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import video.effect.model.BubbleEntry;
import app.nle.proxy.NleProxy;

public class ReplaceAction extends EffectPlanner {

    private int key;
    private int index;
    private BubbleEntry newItem;
    private BubbleEntry oldItem;

    public ReplaceAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        // A state of 0 means no transition goes to or from the proxy for that filter, yet the new
        // filter is still stored on the clip below.
        if (this.oldItem.state != 0) {
            adapter.removeTransition(this.oldItem, false);
        }
        if (this.newItem.state != 0) {
            if (this.newItem.layer <= 0) {
                computeRange(this.key, this.index, newItem);
            }
            adapter.addTransition(this.newItem);
        }
        timeline.getItem(this.key, this.index).filter = this.newItem;
    }

    public void prepare(int key, int index, BubbleEntry newEntry) {
        this.key = key;
        this.index = index;
        this.oldItem = timeline.getItem(this.key, this.index).filter;
        this.newItem = newEntry;
        newEntry.startTime = newEntry.priority + 100;
    }
}
