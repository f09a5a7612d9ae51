/*
 * Applies a stored offset to the header once the view tree finishes a layout pass, then
 * unregisters itself so it runs only once. From Jelly Bean on it uses
 * removeOnGlobalLayoutListener, and before that the older removeGlobalOnLayoutListener.
 */
package com.iqiyi.snap.common.widget.pullview.layout;

import android.os.Build;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseHeaderView headerView;
    final int offset;

    HeaderLayoutListener(BaseHeaderView headerView, int offset) {
        this.headerView = headerView;
        this.offset = offset;
    }

    @Override
    public void onGlobalLayout() {
        headerView.applyOffset(offset);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
