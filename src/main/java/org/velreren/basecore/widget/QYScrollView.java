/*
 * ScrollView that passes every scroll position change to one optional listener, along with the old
 * and new offsets.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class QYScrollView extends ScrollView {
    /**
     * Called after the ScrollView has handled the change itself.
     */
    public interface OnScrollListener {
        public void onScrollChange(org.velreren.basecore.widget.QYScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY);
    }

    private OnScrollListener listener;

    public QYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QYScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY);
        if (listener != null) {
            listener.onScrollChange(this, scrollX, scrollY, oldX, oldY);
        }
    }

    /**
     * Only one listener is kept. A new one replaces the old, and null stops the callbacks.
     */
    public void setScrollViewListener(OnScrollListener listener) {
        this.listener = listener;
    }
}
