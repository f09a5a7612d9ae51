/*
 * Throttled confirm handler that starts the SubtitleStyleView's animated dismissal, then reports
 * code 101006 with the static currentStyle to the fragment.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class ConfirmDialogClick extends ThrottledClickListener {
	ConfirmDialogClick(SubtitleStyleView popup) {
		this.popup = popup;
	}

	@Override
	public void onClick() {
		popup.dismissWithAnimation();
		popup.getFragment().logObtainMessage(101006, SubtitleStyleView.currentStyle);
	}
	
	final SubtitleStyleView popup;
}
