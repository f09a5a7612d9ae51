/*
 * Marquee text view whose only change from AppCompatTextView is the isFocused override; the three
 * constructors pass straight through to the superclass, so XML attributes and styles apply
 * unchanged.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueTextView extends AppCompatTextView{

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
     * 跑马灯效果需要控件获得焦点，这里始终视为已获得焦点，使跑马灯持续滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
