/*
 * Throttled close handler for SubtitleStyleView that reports code 101007 with a null payload, then
 * starts the popup's animated dismissal.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class CloseDialogClickAlt extends ThrottledClickListener {
	CloseDialogClickAlt(SubtitleStyleView popup) {
		this.popup = popup;
	}

	@Override
	public void onClick() {
		popup.getFragment().logObtainMessage(101007, (Object) null);
		popup.dismissWithAnimation();
	}
	
	final SubtitleStyleView popup;
}
