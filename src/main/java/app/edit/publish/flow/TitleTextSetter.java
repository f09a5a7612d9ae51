/*
 * Writes the first 30 characters of the incoming text into the fragment's title field, found by
 * view id.
 */
package app.edit.publish.flow;

import android.widget.EditText;

import app.res2.ViewIdResources;

final class TitleTextSetter<T> implements io.reactivex.functions.Consumer<CharSequence> {
    final VideoPublishFragment owner;

    TitleTextSetter(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    @Override
    public final void accept(CharSequence charSequence) {
        EditText editText = (EditText) this.owner.getViewById(ViewIdResources.editTitle);
        // subSequence(0, 30) throws for text under 30 characters, so callers must pass longer
        // text.
        editText.setText(charSequence.subSequence(0, 30).toString());
    }
}
