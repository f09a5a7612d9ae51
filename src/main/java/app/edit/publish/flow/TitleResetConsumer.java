package app.edit.publish.flow;

import android.widget.EditText;

import app.res2.ViewIdResources;
import io.reactivex.functions.Consumer;

/**
 * Clears the title on any emission for MusesPublishFragment; TitleClearConsumer does the same for
 * VideoPublishFragment.
 */
final class TitleResetConsumer<T> implements Consumer<Object> {
    final MusesPublishFragment owner;

    TitleResetConsumer(MusesPublishFragment fragment) {
        owner = fragment;
    }

    // resets title field
    @Override
    public final void accept(Object obj) {
        ((EditText)owner.findCachedView(ViewIdResources.editTitle)).setText((CharSequence)"");
    }

}
