/*
 * A centered indicator made of an icon and a progress bar. Every constructor inflates the content
 * and picks the icon from an XML attribute, and setProgress maps a 0 to 1 fraction onto the bar's
 * 0 to 100 scale.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.res2.Styleable;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.preview.widget.VideoFrameViewer;

/**
 * 播放视频手势快捷控制计亮度或者音量时，明显指示进度的进度条。
 */

public class VideoGestureProgressBar extends RelativeLayout {
    private ProgressBar progressBar;

    public VideoGestureProgressBar(Context context) {
        super(context);
        initView(context, null);
    }

    public VideoGestureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VideoGestureProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root, so the layout's own root params are dropped and replaced by
        // wrap content centered in this view.
        View contentView = layoutInflater.inflate(R.layout.widget_video_gesture_progress_bar, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentView, lp);

        progressBar = (ProgressBar) findViewById(R.id.widget_video_gesture_progress_bar_progress);
        View iconView = findViewById(R.id.widget_video_gesture_progress_bar_icon);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.VideoGestureProgressBar);
            int styleResId;
            // Attribute index 0 selects the icon: 0 gives the brightness drawable, a value equal
            // to FrameMode.fixedInterval.value gives the volume drawable, and any other value or a
            // missing attribute keeps the icon from the layout.
            if (a.hasValue(0)) {
                int iconType = a.getInt(0, 0);
                if (iconType == 0) {
                    styleResId = R.drawable.ic_brightness;
                    iconView.setBackgroundResource(styleResId);
                } else if (iconType == VideoFrameViewer.FrameMode.fixedInterval.value) {
                    styleResId = R.drawable.ic_volume;
                    iconView.setBackgroundResource(styleResId);
                }
            }
            // Recycled whether or not the attribute was present.
            a.recycle();
        }
    }

    /**
     * 设置进度，取值范围：[0, 1]
     */
    public void setProgress(float progress) {
        // Truncates, then clamps to 0..100: 0.456 gives 45, 1.2 gives 120 then 100, and -0.1 gives
        // -10 then 0.
        int value = (int) (progress * 100.0F);
        value = Math.max(0, value);
        value = Math.min(100, value);
        progressBar.setProgress(value);
    }
}
