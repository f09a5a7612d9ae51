/*
 * Removes handle overlays from the proxy in one of two ways, chosen by setHandles before build.
 * With all set, it removes every entry in the timeline's text map, passing true; otherwise it
 * removes the one entry stored under the given handle's mode, passing false.
 */
package app.cache.action.handle;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import video.effect.model.HandleEntry;
import app.nle.proxy.NleProxy;

import java.util.Map;

public class ReleaseAllAction extends EffectPlanner {

    private HandleEntry handle;
    private boolean all;
    private Map<Integer, HandleEntry> handles;

    public ReleaseAllAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        if (all) {
            // The fetched map is kept in the field as well as iterated.
            this.handles = timeline.getTextMap();
            for (Map.Entry<Integer, HandleEntry> entry : handles.entrySet()) {
                adapter.removeOverlay(entry.getValue(), true);
            }
            return;
        }
        HandleEntry handle2 = timeline.getText(this.handle.mode);
        adapter.removeOverlay(handle2, false);
    }

    public void setHandles(HandleEntry handle, boolean all) {
        this.all = all;
        this.handle = handle;
    }
}
