package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MusicLayoutRunnable implements Runnable {

    /** Reference to enclosing MusicEditView */
    final MusicEditView editView;
    /** Layout params for the label view */
    final RelativeLayout.LayoutParams params;
    /** Index of the clip to layout */
    final int index;
    /** Label view to position */
    final TextView label;
    /** Layout params for the dot view */
    final RelativeLayout.LayoutParams dotParams;
    /** Dot view */
    final ImageView dotView;

    MusicLayoutRunnable(MusicEditView musicEditView, RelativeLayout.LayoutParams params, int index, TextView label, RelativeLayout.LayoutParams dotParams, ImageView dotView) {
        this.editView = musicEditView;
        this.params = params;
        this.index = index;
        this.label = label;
        this.dotParams = dotParams;
        this.dotView = dotView;
    }

    @Override
    public void run() {
        // Centres the label on the x of this index using its measured width, so it must run after
        // layout. The dot's left edge sits at that x.
        params.leftMargin = editView.progressToX(index) - label.getWidth() / 2;
        label.requestLayout();
        dotParams.leftMargin = editView.progressToX(index);
        dotView.requestLayout();
        // The label becomes visible only once it is placed.
        label.setVisibility(View.VISIBLE);
    }
}
