/*
 * Adds one handle entry to the timeline's text store and then to the proxy as an overlay;
 * setHandle must be called first.
 */
package app.cache.action.handle;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import video.effect.model.HandleEntry;
import app.nle.proxy.NleProxy;

public class HandleAction extends EffectPlanner {
    private HandleEntry handle;

    public HandleAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        timeline.addText(handle);
        adapter.addOverlay(handle);
    }

    public void setHandle(HandleEntry handle) {
        this.handle = handle;
    }
}
