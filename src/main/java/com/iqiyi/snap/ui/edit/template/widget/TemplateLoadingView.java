package com.iqiyi.snap.ui.edit.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading cover shown while a template downloads: a spinner over the screen it hides.
 */
public class TemplateLoadingView extends FrameLayout {
    public TemplateLoadingView(Context context) {
        this(context, null);
    }

    public TemplateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
