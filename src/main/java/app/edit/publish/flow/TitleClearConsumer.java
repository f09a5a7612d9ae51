/*
 * Clears the VideoPublishFragment's title field on every item, ignoring the emitted value.
 * MusesPublishFragment has the same step through findCachedView.
 */
package app.edit.publish.flow;

import android.widget.EditText;

import app.res2.ViewIdResources;
import io.reactivex.functions.Consumer;

final class TitleClearConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    
    TitleClearConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ((EditText)owner.getViewById(ViewIdResources.editTitle)).setText((CharSequence)"");
    }

}
