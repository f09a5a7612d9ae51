/*
 * Handles a click on a SnapCheckText: it flips the checked state first, then calls the view's
 * Kotlin onClick function, if one is set. That function therefore sees the new state.
 */
package com.iqiyi.snap.common.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SnapCheckTextClickListener implements View.OnClickListener {
    final SnapCheckText snapCheckText;

    SnapCheckTextClickListener(SnapCheckText snapCheckText) {
        this.snapCheckText = snapCheckText;
    }

    @Override
    public final void onClick(View view) {
        // XOR with true negates the checked flag before any callback runs.
        this.snapCheckText.setChecked(this.snapCheckText.isChecked() ^ true);
        Function1<SnapCheckText, Unit> onClick = this.snapCheckText.getOnClick();
        if (onClick != null) {
            onClick.invoke(this.snapCheckText);
        }
    }
}
