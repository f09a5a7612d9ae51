/*
 * Appends one clip to the track picked by the clip's rotation value. It then sends the list's new
 * last entry to the proxy as video, and as audio when the list is ordered and the clip is muted.
 * The background composite is added last, and setItem must run before build.
 */
package app.cache.action.append;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import app.cache.store.PageList;
import video.effect.model.ClipInfo;
import video.effect.model.ClipSettings;
import app.nle.proxy.NleProxy;

public class AppendAction extends EffectPlanner {

    private ClipInfo item;

    public AppendAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        PageList page = timeline.getTrack(item.rotation);
        page.addPage(item);
        ClipSettings entry = page.getLast();
        if (entry != null) {
            adapter.addVideo(entry);
            if (page.isOrdered() && item.muted && entry.sticker != null) {
                adapter.addAudio(page.getLast().sticker);
            }
        }
        addBackgroundComposite();
    }

    public void setItem(ClipInfo item) {
        this.item = item;
    }
}
