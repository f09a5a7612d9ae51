/*
 * Throttled handler that looks up the video segment at selectedVideoIndex and sends its
 * thumbWidth, boxed as an Integer, to the callback under code 102103.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class MusicItemIdClick extends ThrottledClickListener {
	MusicItemIdClick(MusicEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick() {
		VideoClip music = editView.videoSegments.get(editView.selectedVideoIndex);
		editView.callback.logObtainMessage(102103, Integer.valueOf(music.thumbWidth));
	}
	
	final MusicEditView editView;
}
