/*
 * Click listener for one subtitle style entry that sends the IndexedStyle's style value to the
 * item view's fragment under code 101005.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

import com.iqiyi.snap.ui.edit.editor.model.IndexedStyle;

class SubtitleStyleClickListener implements View.OnClickListener {
	SubtitleStyleClickListener(SubtitleStyleItemView itemView, IndexedStyle style) {
		this.itemView = itemView;
		this.style = style;
	}

	@Override
	public void onClick(View v) {
		itemView.getFragment().logObtainMessage(101005, style.style);
	}
	
	final SubtitleStyleItemView itemView;
	final IndexedStyle style;
}
