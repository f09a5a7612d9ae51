/*
 * Applies a title-not-empty flag to VideoPublishFragment controls fetched through getViewById.
 * With true, every control is shown, enabled and drawn in full color. With false, the delete-title
 * icon is hidden, save-draft and publish are disabled, and their text and icon are dimmed.
 */
package app.edit.publish.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIdResources;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * One flag drives the title-dependent controls: the delete-title button, save-draft and publish.
 * PublishStateBinder does the same for MusesPublishFragment, so keep both in step.
 */
final class PublishButtonUpdater<T> implements Consumer<Boolean> {
    final VideoPublishFragment owner;
    
    PublishButtonUpdater(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Boolean bool) {
        ImageView imageview = (ImageView)owner.getViewById(ViewIdResources.btnDeleteTitle);
        Intrinsics.checkExpressionValueIsNotNull(imageview, "btnDeleteTitle");
        Intrinsics.checkExpressionValueIsNotNull(bool, "titleNotEmpty");
        int i;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. The hidden icon keeps its space, so the
        // layout does not shift when the title empties.
        if(bool.booleanValue()) {
            i = 0;
        } else {
            i = 4;
        }
        imageview.setVisibility(i);
        TextView textview = (TextView)owner.getViewById(ViewIdResources.btnSaveDraft);
        Intrinsics.checkExpressionValueIsNotNull(textview, "btnSaveDraft");
        // Disabling does not change the text color by itself, so the next line picks an opaque
        // dark color when enabled and a translucent gray when disabled.
        textview.setEnabled(bool.booleanValue());
        ((TextView)owner.getViewById(ViewIdResources.btnSaveDraft)).setTextColor(bool.booleanValue() ? 0xff111111 : 0x66808080);
        View view = owner.getViewById(ViewIdResources.btnPublish);
        Intrinsics.checkExpressionValueIsNotNull(view, "btnPublish");
        view.setEnabled(bool.booleanValue());
        imageview = (ImageView)owner.getViewById(ViewIdResources.icPublish);
        Intrinsics.checkExpressionValueIsNotNull(imageview, "icPublish");
        float f;
        // Alpha 0.4 dims the publish icon while publish is disabled, and 1.0 restores it. The
        // label after it switches between -1 (opaque white) and the same translucent gray.
        if(bool.booleanValue()) {
            f = 1.0F;
        } else {
            f = 0.4F;
        }
        imageview.setAlpha(f);
        ((TextView)owner.getViewById(ViewIdResources.txtPublish)).setTextColor(bool.booleanValue() ? -1 : 0x66808080);
    }


}
