/*
 * Blocks every additional finger: an ACTION_POINTER_DOWN makes dispatch return false, so neither
 * this layout nor its children receive it. All other events are dispatched normally.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 用户只允许单点操作的页面
 */

public class SingleTouchLayout extends RelativeLayout {

    private Context context;

    public SingleTouchLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SingleTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // The mask removes the pointer-index bits, so a second finger matches POINTER_DOWN
        // whatever its index.
        int finalAction = action & MotionEvent.ACTION_MASK;
        switch (finalAction){
            case MotionEvent.ACTION_DOWN:
                //down
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //截止后续点击事件
                return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
