/*
 * Runnable that asks the given HorizontalListView for a new layout pass when run.
 */
package org.velreren.basecore.widget;

/**
 * 刷新ListView的任务
 */
/* package */class RequestLayoutTask implements Runnable {
	final HorizontalListView listView;

	RequestLayoutTask(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
