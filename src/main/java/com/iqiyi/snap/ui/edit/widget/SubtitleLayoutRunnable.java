package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SubtitleLayoutRunnable implements Runnable {

    /** Reference to the enclosing SubtitleEditView */
    final SubtitleEditView editView;
    /** Layout params for start time label */
    final RelativeLayout.LayoutParams startParams;
    /** Index of the item to layout */
    final int index;
    /** Start time label view */
    final TextView label;
    /** Layout params for dot view */
    final RelativeLayout.LayoutParams dotParams;
    /** Dot view */
    final ImageView dotView;

    SubtitleLayoutRunnable(SubtitleEditView editView, RelativeLayout.LayoutParams startParams, int index, TextView label, RelativeLayout.LayoutParams dotParams, ImageView dotView) {
        this.editView = editView;
        this.startParams = startParams;
        this.index = index;
        this.label = label;
        this.dotParams = dotParams;
        this.dotView = dotView;
    }

    @Override
    public void run() {
        // Centres the label on the x of this index using the label's measured width, so it must
        // run after layout. The dot's left edge sits at that same x.
        startParams.leftMargin = editView.progressToX(index) - label.getWidth() / 2;
        label.requestLayout();
        dotParams.leftMargin = editView.progressToX(index);
        dotView.requestLayout();
        // The label becomes visible only once it is placed.
        label.setVisibility(View.VISIBLE);
    }
}
