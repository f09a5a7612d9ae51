/*
 * Shows the music setting panel and hides the music setting button row when the music setting
 * layout is visible. It does nothing otherwise.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class RestoreControlsRunnable implements Runnable {
	RestoreControlsRunnable(MusicEditView editView) {
		this.editView = editView;
	}
	
	@Override
	public void run() {
		if (editView.musicSettingLayout.getVisibility() == View.VISIBLE) {
			editView.musicSettingPanel.setVisibility(View.VISIBLE);
			editView.musicSettingButtons.setVisibility(View.GONE);
		}
	}
	
	final MusicEditView editView;
}
