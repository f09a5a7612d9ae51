/*
 * Runs after a subtitle label has been laid out, because it reads widths from getWidth. It places
 * the owner's two trim handles and time labels on the label's left and right edges, then
 * highlights that label. Each time label shows xToProgress / 100 as a decimal in seconds; e.g.
 * 12345 gives 123, shown as "12.3s".
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;

class SubtitleLayoutUpdater implements Runnable {
    final SubtitleEditView owner;
    final TextView label;
    final RelativeLayout.LayoutParams labelParams;

    SubtitleLayoutUpdater(SubtitleEditView owner, TextView label, RelativeLayout.LayoutParams labelParams) {
        this.owner = owner;
        this.label = label;
        this.labelParams = labelParams;
    }

    @Override
    public void run() {
        int x = ((RelativeLayout.LayoutParams)label.getLayoutParams()).leftMargin;
        ((RelativeLayout.LayoutParams)owner.leftLabel.getLayoutParams()).leftMargin = x - owner.leftLabel.getWidth() / 2;
        ((RelativeLayout.LayoutParams)owner.rightLabel.getLayoutParams()).leftMargin = x + label.getWidth() - owner.rightLabel.getWidth() / 2;

        // Both handles sit directly below the label.
        owner.leftParams.topMargin = labelParams.topMargin + label.getHeight();
        owner.rightParams.topMargin = labelParams.topMargin + label.getHeight();
        owner.leftHandle.requestLayout();
        owner.rightHandle.requestLayout();

        owner.leftParams.leftMargin = x;
        // The right handle ends flush with the label's right edge.
        owner.rightParams.leftMargin = x + label.getWidth() - owner.rightHandle.getWidth();

        int time = owner.xToProgress(x) / 100;
        owner.leftLabel.setText(time / 10 + "." + time % 10 + "s");
        time = owner.xToProgress(x + label.getWidth()) / 100;
        owner.rightLabel.setText(time / 10 + "." + time % 10 + "s");
        owner.leftLabel.requestLayout();
        owner.rightLabel.requestLayout();
        owner.leftHandle.requestLayout();
        owner.rightHandle.requestLayout();

        owner.leftHandle.setVisibility(View.VISIBLE);
        owner.rightHandle.setVisibility(View.VISIBLE);

        // Every other item view gets the unselected background, so only this label looks selected.
        for (int i = 0; i < owner.items.size(); i++) {
            if (label != owner.items.get(i).view) {
                owner.items.get(i).view.setBackgroundResource(R.drawable.bg_subtitle_unselected);
            }
        }
        label.setBackgroundResource(R.drawable.bg_subtitle_selected);
    }
}
