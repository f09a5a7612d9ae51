/*
 * When run, it hands the subtitle edit view's anchor view and the stored text to
 * ImageUtil.saveViewToFile and does nothing else.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.utils.ImageUtil;

class SubtitleToastRunnable implements Runnable {

    /** Reference to the enclosing SubtitleEditView */
    final SubtitleEditView editView;
    /** Text to display */
    final String text;

    SubtitleToastRunnable(SubtitleEditView editView, String text) {
        this.editView = editView;
        this.text = text;
    }

    @Override
    public void run() {
        ImageUtil.saveViewToFile(editView.anchorView, text);
    }
}
