/*
 * Throttled close handler for SubtitleStyleView that reports code 101007 with no payload to the
 * fragment, then dismisses the popup with animation.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class CloseDialogClick extends ThrottledClickListener {
	CloseDialogClick(SubtitleStyleView popup) {
		this.popup = popup;
	}

	@Override
	public void onClick() {
		popup.getFragment().logObtainMessage(101007, (Object) null);
		popup.dismissWithAnimation();
	}
	
	final SubtitleStyleView popup;
}
