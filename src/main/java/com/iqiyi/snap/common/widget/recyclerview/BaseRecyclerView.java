/*
 * RecyclerView subclass that can hold a float-header click listener. Touch events go straight to
 * RecyclerView's own handling, and the listener interface declares no methods, so the stored
 * listener is kept but never read in this class.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseRecyclerView extends RecyclerView {

    private OnFloatHeaderClickListener floatHeaderClickListener;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    public void setOnFloatHeaderClickListener(OnFloatHeaderClickListener listener) {
        floatHeaderClickListener = listener;
    }

    public interface OnFloatHeaderClickListener {
    }
}
