/*
 * Relative layout that hands its touch stream to a ViewDragHelper so its children can be dragged.
 * The helper is built in the three-argument constructor, which the other two chain to, with a
 * DragViewCallback object created from this view; the nested DragViewCallback interface, set
 * through setCallback, declares the clamp and drag start and end hooks.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragView extends RelativeLayout {
    private android.support.v4.widget.ViewDragHelper dragHelper;
    DragViewCallback callback;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = android.support.v4.widget.ViewDragHelper.create(this, new com.iqiyi.snap.common.widget.DragViewCallback(this));
    }


    @Override
    public void computeScroll() {
        // continueSettling returns true while a settle is still running; invalidating asks for
        // another frame, which calls computeScroll again until the view comes to rest.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action= MotionEventCompat.getActionMasked(ev);

        // On up or cancel the helper drops the current drag and the event is not intercepted, so
        // children still receive the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
            dragHelper.cancel();
            return false;
        }

        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the following move and up events of the gesture coming to this view
        // for the helper.
        return true;
    }

    final void logMessage(String message){
    }

    public void setCallback(DragViewCallback callback){
        this.callback = callback;
    }
    public interface DragViewCallback{
        int clampHorizontal(View view, int newLeft, int dx);
        int clampVertical(View view, int newTop, int dy);
        void onDragStart(View view);
        void onDragEnd(View view);
    }
}
