/*
 * Throttled handler that sends code 102105 with a clone of the selected clip to the edit view's
 * callback.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class CopyMusicItemClick extends ThrottledClickListener {
	CopyMusicItemClick(MusicEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick() {
		// Expects selectedIndex to be a valid index into clips.
		editView.callback.logObtainMessage(
				102105,
				editView.clips.get(editView.selectedIndex).clone());
	}
	
	final MusicEditView editView;
}
