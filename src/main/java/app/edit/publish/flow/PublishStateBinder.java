/*
 * Drives MusesPublishFragment's title-dependent controls from one Boolean. For example, false
 * hides the delete-title icon while keeping its space, disables save-draft and grays its text,
 * disables publish, sets the publish icon's alpha to 0.4 and grays the publish label. true
 * reverses each of these.
 */
package app.edit.publish.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIdResources;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets the same control states as PublishButtonUpdater, but looks views up through findCachedView
 * on MusesPublishFragment. Keep both in step.
 */
final class PublishStateBinder<T> implements Consumer<Boolean> {
    final MusesPublishFragment owner;

    PublishStateBinder(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Boolean bool) {
        ImageView imageview = (ImageView)owner.findCachedView(ViewIdResources.btnDeleteTitle);
        Intrinsics.checkExpressionValueIsNotNull(imageview, "btnDeleteTitle");
        Intrinsics.checkExpressionValueIsNotNull(bool, "titleNotEmpty");
        int i;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the icon's slot stays reserved and the row
        // does not reflow.
        if(bool.booleanValue()) {
            i = 0;
        } else {
            i = 4;
        }
        imageview.setVisibility(i);
        TextView textview = (TextView)owner.findCachedView(ViewIdResources.btnSaveDraft);
        Intrinsics.checkExpressionValueIsNotNull(textview, "btnSaveDraft");
        // Enabling does not recolor the text, so the color is set explicitly on the next line:
        // opaque dark when enabled, translucent gray when disabled.
        textview.setEnabled(bool.booleanValue());
        ((TextView)owner.findCachedView(ViewIdResources.btnSaveDraft)).setTextColor(bool.booleanValue() ? 0xff111111 : 0x66808080);
        View view = owner.findCachedView(ViewIdResources.btnPublish);
        Intrinsics.checkExpressionValueIsNotNull(view, "btnPublish");
        view.setEnabled(bool.booleanValue());
        imageview = (ImageView)owner.findCachedView(ViewIdResources.icPublish);
        Intrinsics.checkExpressionValueIsNotNull(imageview, "icPublish");
        float f;
        // The icon is faded to 0.4 rather than hidden, matching the disabled publish view. The
        // label then takes -1 (opaque white) or translucent gray.
        if(bool.booleanValue()) {
            f = 1.0F;
        } else {
            f = 0.4F;
        }
        imageview.setAlpha(f);
        ((TextView)owner.findCachedView(ViewIdResources.txtPublish)).setTextColor(bool.booleanValue() ? -1 : 0x66808080);
    }


}
