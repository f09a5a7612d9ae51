/*
 * Positions the two drag handles of a MusicEditView around a selected clip view, then gives that
 * view the selected background and every other clip the unselected one. It reads the selected
 * view's RelativeLayout margins and size, writes them into the edit view's shared handle layout
 * params, and refreshes the time labels before showing the handles.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;

class AlignSelectionRunnable implements Runnable {
	AlignSelectionRunnable(MusicEditView editView, View view) {
		this.editView = editView;
		this.selectedView = view;
	}
	
    @Override
    public void run() {
        // Place the drag handles on both sides of the selected view
        int left = ((RelativeLayout.LayoutParams) selectedView.getLayoutParams()).leftMargin;
        // The handles copy the selected view's height and top margin, so they span it exactly.
        editView.leftHandleParams.height = selectedView.getHeight();
        editView.rightHandleParams.height = selectedView.getHeight();
        editView.leftHandleParams.topMargin = ((RelativeLayout.LayoutParams) selectedView.getLayoutParams()).topMargin;
        editView.rightHandleParams.topMargin = ((RelativeLayout.LayoutParams) selectedView.getLayoutParams()).topMargin;
        editView.leftHandle.requestLayout();
        editView.rightHandle.requestLayout();
        // The left handle ends where the view starts and the right handle starts where it ends.
        // For example, leftMargin 100, handle width 20 and view width 300 give 80 and 400.
        editView.leftHandleParams.leftMargin = left - editView.leftHandle.getWidth();
        editView.rightHandleParams.leftMargin = left + selectedView.getWidth();
        editView.updateTimeLabels(selectedView);
        editView.leftHandle.requestLayout();
        editView.rightHandle.requestLayout();
        editView.leftHandle.setVisibility(View.VISIBLE);
        editView.rightHandle.setVisibility(View.VISIBLE);

        // Every clip whose view is not the selected one gets the unselected background, so the
        // selected view is the only one left with the highlight.
        for (int i = 0; i < editView.clips.size(); i++) {
            if (selectedView != editView.clips.get(i).view) {
                editView.clips.get(i).view.setBackgroundResource(R.drawable.bg_subtitle_unselected);
            }
        }
        selectedView.setBackgroundResource(R.drawable.bg_edit_drag_selected);
    }
    
    final MusicEditView editView;
    final View selectedView;
}
