/*
 * Runnable that centers a time label over the x position of a progress value, puts an icon's left
 * edge at that same x, then makes the label visible. The centering reads label.getWidth(), so the
 * label must already be measured; with width 0 its left edge, not its center, lands on the point.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LabelMarginTask implements Runnable {
    final StickerEditView stickerView;
    final RelativeLayout.LayoutParams labelParams;
    final int position;
    final TextView label;
    final RelativeLayout.LayoutParams iconParams;
    final ImageView icon;
    LabelMarginTask(StickerEditView stickerView, RelativeLayout.LayoutParams labelParams, int position,
                    TextView label, RelativeLayout.LayoutParams iconParams, ImageView icon) {
        this.stickerView = stickerView;
        this.labelParams = labelParams;
        this.position = position;
        this.label = label;
        this.iconParams = iconParams;
        this.icon = icon;
    }

    @Override
    public void run() {
        // Example: progressToX gives 300 and the label is 80 wide, so leftMargin = 300 - 40 = 260.
        labelParams.leftMargin = stickerView.progressToX(position) - label.getWidth() / 2;
        label.requestLayout();
        iconParams.leftMargin = stickerView.progressToX(position);
        icon.requestLayout();
        label.setVisibility(View.VISIBLE);
    }
}
