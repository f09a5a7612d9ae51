/*
 * A RecyclerView that comes with a horizontal, non-reversed LinearLayoutManager, so items run from
 * left to right.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向滚动的列表：子项从左到右排开，RequestLayoutTask 在数据变化后重新布局它
 */
public class HorizontalListView extends RecyclerView {

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The manager is set in the constructor, so every instance lays out horizontally until a
		// caller replaces the manager.
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
	}
}
