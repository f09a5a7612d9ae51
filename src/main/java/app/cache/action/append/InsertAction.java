/*
 * Inserts a clip at a given position on the track picked by its rotation value, then tells the
 * proxy where it now sits, using the following entry as an anchor when there is one. setItemAt
 * must run before build.
 */
package app.cache.action.append;

import app.editor.core.MuseEditor;
import app.cache.action.EffectPlanner;
import app.cache.store.PageList;
import video.effect.model.ClipInfo;
import video.effect.model.ClipSettings;
import app.nle.proxy.NleProxy;

public class InsertAction extends EffectPlanner {

    private ClipInfo item;
    private int index;

    public InsertAction(MuseEditor timeline, NleProxy adapter, EffectPlanner.Label label) {
        super(timeline, adapter, label);
    }

    @Override
    public void build() {
        PageList page = timeline.getTrack(item.rotation);
        page.insertPage(item, index);
        int size = page.size();
        // After insertPage the new entry sits at index, so it has a successor only below size - 1.
        // For example, inserting at 1 into three entries gives size 4 and neighbours 1 and 2,
        // while index equal to the old size goes through addPage and this else branch.
        if (index < size - 1) {
            ClipSettings entry = page.getItem(index);
            ClipSettings entry2 = page.getItem(index + 1);
            adapter.insertVideo(entry, entry2);
            if (page.isOrdered() && item.muted && entry.sticker != null) {
                adapter.insertAudio(entry.sticker, entry2.sticker);
            }
        } else {
            adapter.addVideo(page.getLast());
            if (page.isOrdered() && item.muted && page.getLast().sticker != null) {
                adapter.addAudio(page.getLast().sticker);
            }
        }
    }

    public void setItemAt(ClipInfo item, int index) {
        this.item = item;
        this.index = index;
    }
}
