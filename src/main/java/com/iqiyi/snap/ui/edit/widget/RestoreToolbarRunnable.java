/*
 * Shows the music setting panel and hides its button row when the music setting layout is visible.
 * Otherwise it leaves everything unchanged.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class RestoreToolbarRunnable implements Runnable {
	RestoreToolbarRunnable(MusicEditView editView) {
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
