/*
 * Removes one clip from a track with ripple, drops its video and any sticker audio from the proxy,
 * then hands the track to planTrack. setTarget must run before build.
 */
package app.cache.action.append;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import video.effect.model.ClipSettings;
import app.nle.proxy.NleProxy;

public class RemoveAction extends EffectPlanner {

    private int key;
    private int index;
    private ClipSettings item;

    public RemoveAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        item = timeline.getTrack(key).removeItem(index, true);
        // removeItem returns null for an index past the end, and then nothing is sent to the
        // proxy.
        if (item == null) {
            return;
        }
        adapter.removeVideo(item);
        if (item.sticker != null) {
            adapter.removeAudio(item.sticker);
        }
        planTrack(key);
    }

    public void setTarget(int key, int index) {
        this.key = key;
        this.index = index;
    }
}
