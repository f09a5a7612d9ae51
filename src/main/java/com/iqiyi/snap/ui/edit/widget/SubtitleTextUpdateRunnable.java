package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.utils.ImageUtil;

class SubtitleTextUpdateRunnable implements Runnable {

    /** Reference to the enclosing SubtitleEditView */
    final SubtitleEditView editView;
    /** New text value */
    final String text;
    /** Index of the item to update */
    final int index;

    SubtitleTextUpdateRunnable(SubtitleEditView editView, String text, int index) {
        this.editView = editView;
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        ImageUtil.saveViewToFile(editView.anchorView, text);
        // The item at index takes the new text after the view is saved; index must lie within
        // items.
        editView.items.get(index).text = text;
    }

}
