/*
 * Cuts title text down to its first 30 characters and writes the result into the cached title
 * field.
 */
package app.edit.publish.flow;

import android.widget.EditText;

import app.res2.ViewIdResources;

final class TitleFieldSetter<T> implements io.reactivex.functions.Consumer<CharSequence> {
    final MusesPublishFragment owner;

    TitleFieldSetter(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(CharSequence charSequence) {
        EditText editText = (EditText) this.owner.findCachedView(ViewIdResources.editTitle);
        // subSequence(0, 30) throws for text shorter than 30 characters, so the input must already
        // be at least that long.
        editText.setText(charSequence.subSequence(0, 30).toString());
    }
}
