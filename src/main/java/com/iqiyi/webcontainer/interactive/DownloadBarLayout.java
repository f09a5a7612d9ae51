/*
 * Builds a 42 dp tall bar that sits at the bottom of a FrameLayout parent, with a light grey
 * background and padding of 10 dp on the sides and 5 dp at the top and bottom. It holds a single
 * download button. The constructor adds the button first, then sets its own layout params, padding
 * and colour.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.velreren.basecore.widget.DensityUtils;

import com.iqiyi.webcontainer.view.WebDownloadButtonView;

public class DownloadBarLayout extends FrameLayout {

    public WebDownloadButtonView downloadButton;

    /**
     * Nothing in this class assigns it, so it stays null unless a caller sets it.
     */
    public TextView titleView = null;

    public DownloadBarLayout(Context context) {
        super(context);
        initButton(context);

        FrameLayout.LayoutParams paramas = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 42.0F));
        paramas.gravity = Gravity.BOTTOM;
        this.setLayoutParams(paramas);
        this.setPadding(DensityUtils.dpToPx(context, 10.0F), DensityUtils.dpToPx(context, 5.0F), DensityUtils.dpToPx(context, 10.0F), DensityUtils.dpToPx(context, 5.0F));
        this.setBackgroundColor(Color.parseColor("#DDDDDD"));
    }

    private void initButton(final Context context) {
        downloadButton = new WebDownloadButtonView(context);

        // The button is added without explicit layout params, so it takes the FrameLayout
        // defaults.
        this.addView(downloadButton);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
    }
}
