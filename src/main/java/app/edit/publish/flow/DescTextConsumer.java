/*
 * Cuts a description to its first 450 characters and writes that back into the
 * VideoPublishFragment's description field.
 */
package app.edit.publish.flow;

import android.widget.EditText;

import app.res2.ViewIdResources;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class DescTextConsumer<T> implements Consumer<CharSequence> {
    final VideoPublishFragment owner;
    
    DescTextConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(CharSequence charsequence) {
        EditText edittext = (EditText)owner.getViewById(ViewIdResources.editDesc);
        Intrinsics.checkExpressionValueIsNotNull(charsequence, "it");
        // subSequence(0, 450) throws for text shorter than 450 characters, so this consumer must
        // only receive text already over the limit.
        edittext.setText(charsequence.subSequence(0, 450).toString());
    }

}
