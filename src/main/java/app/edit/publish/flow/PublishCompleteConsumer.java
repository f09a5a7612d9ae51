/*
 * On any item, stores a publish item built from MusesPublishFragment on the VideoEditProject
 * singleton, asks the current session's Muses facade to add a blank clip, and then finishes the
 * activity.
 */
package app.edit.publish.flow;

import app.editor.subtitle.VideoEditProject;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import app.preview.callback.EditSession;
import app.preview.callback.EditSessionHolder;
import app.preview.callback.MusesFacade;
import io.reactivex.functions.Consumer;

final class PublishCompleteConsumer<T> implements Consumer<Object> {
    final MusesPublishFragment owner;

    PublishCompleteConsumer(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoEditProject videoeditproject = VideoEditProject.getInstance();
        VideoPublishItem videopublishitem = MusesPublishFragment.invokeGenPublishItem(owner);
        videoeditproject.setPublishItem(videopublishitem);
        EditSession session = EditSessionHolder.INSTANCE.getSession();
        // The session and its facade may each be absent. The blank-clip step is then skipped, but
        // the item is still stored and the activity still closes.
        if(session != null) {
            MusesFacade musesfacade = session.getMusesFacade();
            if(musesfacade != null)
                musesfacade.addBlankClip();
        }
        owner.finishActivity();
    }

}
