/*
 * Throttled handler that sends code 102101 with a null payload to the edit view's callback.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class PrimaryActionClick extends ThrottledClickListener {
	PrimaryActionClick(MusicEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick() {
		editView.callback.logObtainMessage(102101, (Object) null);
	}
	
	final MusicEditView editView;
}
