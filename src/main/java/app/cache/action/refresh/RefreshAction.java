/*
 * Adds one image effect to the timeline and then to the proxy, in that order; setData must be
 * called before build.
 */
package app.cache.action.refresh;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import video.effect.model.ImageEffect;
import app.nle.proxy.NleProxy;

public class RefreshAction extends EffectPlanner {

    private ImageEffect data;

    public RefreshAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        timeline.addImageEffect(data);
        adapter.addImageEffect(data);
    }

    public void setData(ImageEffect data) {
        this.data = data;
    }
}
