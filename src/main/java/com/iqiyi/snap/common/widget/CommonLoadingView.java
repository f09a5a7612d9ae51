package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.velreren.basecore.widget.CircleLoadingView;

/**
 * Full-area loading cover: a turning spinner in the middle. setVisible(true) shows it and starts
 * the spinner, setVisible(false) hides it and stops the spinner.
 */
public class CommonLoadingView extends FrameLayout {
    private final CircleLoadingView spinner;

    public CommonLoadingView(Context context) {
        this(context, null);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        spinner = new CircleLoadingView(context);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
        // Takes the touches while shown, so the page below does not react during loading.
        setClickable(true);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            spinner.startAnimation();
        } else {
            spinner.stopAnimation();
        }
    }
}
