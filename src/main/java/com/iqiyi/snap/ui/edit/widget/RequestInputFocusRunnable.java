/*
 * Gives the subtitle input field focus, then asks the input method manager to show the soft
 * keyboard for that field.
 */
package com.iqiyi.snap.ui.edit.widget;

class RequestInputFocusRunnable implements Runnable {
	RequestInputFocusRunnable(SubtitleInputView subtitleInput) {
		this.subtitleInput = subtitleInput;
	}

	@Override
	public void run() {
		subtitleInput.inputField.requestFocus();
		// The soft keyboard request needs the field focused first, which is why it comes after
		// requestFocus.
		subtitleInput.inputMethodManager.showSoftInput(subtitleInput.inputField,
				0);
	}
	
	final SubtitleInputView subtitleInput;
}
