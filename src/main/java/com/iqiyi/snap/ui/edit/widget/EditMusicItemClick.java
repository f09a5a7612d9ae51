/*
 * Throttled handler that sends a clone of the selected clip to the callback under code 102104.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class EditMusicItemClick extends ThrottledClickListener {
	EditMusicItemClick(MusicEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick() {
		// A negative selectedIndex means nothing is selected, so no message is sent.
		if (editView.selectedIndex >= 0) {
			editView.callback.logObtainMessage(102104, editView.clips.get(editView.selectedIndex).clone());
		}
	}
	
	final MusicEditView editView;
}
