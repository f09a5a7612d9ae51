/*
 * On any item, builds a publish item from the VideoPublishFragment's current state, stores it on
 * the VideoEditProject singleton, and closes the activity.
 */
package app.edit.publish.flow;

import app.editor.subtitle.VideoEditProject;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import io.reactivex.functions.Consumer;

final class DraftSaveConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    
    DraftSaveConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoEditProject videoeditproject = VideoEditProject.getInstance();
        VideoPublishItem videopublishitem = VideoPublishFragment.invokeGenPublishItem(owner);
        videoeditproject.setPublishItem(videopublishitem);
        // The activity is finished only after setPublishItem, so the item is stored before the
        // screen goes away.
        owner.finishActivity();
    }


}
