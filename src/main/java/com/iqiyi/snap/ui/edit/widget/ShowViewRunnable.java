/*
 * Makes the MusicEditView's video setting panel visible when the runnable executes.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class ShowViewRunnable implements Runnable {
	ShowViewRunnable(MusicEditView editView) {
		this.editView = editView;
	}

	@Override
	public void run() {
		editView.videoSettingPanel.setVisibility(View.VISIBLE);
	}
	
	final MusicEditView editView;
}
