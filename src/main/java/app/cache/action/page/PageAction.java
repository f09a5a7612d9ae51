/*
 * Registers one audio clip as music on the timeline and then adds it to the proxy as audio;
 * setPage must be called before build.
 */
package app.cache.action.page;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import video.effect.model.AudioClip;
import app.nle.proxy.NleProxy;

public class PageAction extends EffectPlanner {

    private AudioClip page;

    public PageAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        timeline.addMusic(this.page);
        adapter.addAudio(this.page);
    }

    public void setPage(AudioClip page) {
        this.page = page;
    }
}
