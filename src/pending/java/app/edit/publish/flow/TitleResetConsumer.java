package app.edit.publish.flow;

import android.widget.EditText;

import app.res2.ViewIdResources;
import io.reactivex.functions.Consumer;

/**
 * Clears the title on any emission for VideoPublishFragment2; TitleClearConsumer does the same for
 * VideoPublishFragment.
 */
final class TitleResetConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment2 owner;

    TitleResetConsumer(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    // resets title field
    @Override
    public final void accept(Object obj) {
        ((EditText)owner.findCachedView(ViewIdResources.editTitle)).setText((CharSequence)"");
    }

}
