/*
 * MusesPublishFragment counterpart of DescTextConsumer: trims the description field to 450
 * characters, looking the view up through findCachedView.
 */
package app.edit.publish.flow;

import android.widget.EditText;

import app.res2.ViewIdResources;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class DescTextUpdater<T> implements Consumer<CharSequence> {
    final MusesPublishFragment owner;

    DescTextUpdater(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(CharSequence charsequence) {
        EditText edittext = (EditText)owner.findCachedView(ViewIdResources.editDesc);
        Intrinsics.checkExpressionValueIsNotNull(charsequence, "it");
        // Precondition: at least 450 characters, because subSequence(0, 450) throws
        // IndexOutOfBoundsException on shorter text.
        edittext.setText(charsequence.subSequence(0, 450).toString());
    }

}
