package com.iqiyi.webcontainer.interactive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The navigation bar of a QYWebContainer, 44dp: the back button on the left, the close button
 * beside it (shown once the page has history), the page title in the middle, a download button
 * on the right and a 1px divider under the bar.
 */
public class ContainerState extends RelativeLayout {

    public BarButton backButton;
    public BarButton closeButton;
    /** The icons of the two buttons, as themes recolour them. */
    public CloseIconView backIcon;
    public CloseIconView closeIcon;
    public TextView titleView;
    public View downloadButton;
    public View dividerView;

    public ContainerState(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(25, 25, 25));
        int size = dp(44);
        // The bar keeps its height whatever a plugin puts into it at the parent's height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));

        backButton = new BarButton(context);
        backButton.setId(View.generateViewId());
        addView(backButton, new LayoutParams(size, size));

        closeButton = new BarButton(context);
        closeButton.setId(View.generateViewId());
        closeButton.buttonType = 1;
        closeButton.setVisibility(View.GONE);
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.addRule(RIGHT_OF, backButton.getId());
        addView(closeButton, closeParams);

        backIcon = new CloseIconView(context);
        closeIcon = new CloseIconView(context);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        titleParams.leftMargin = 2 * size;
        titleParams.rightMargin = 2 * size;
        addView(titleView, titleParams);

        downloadButton = new TextView(context);
        downloadButton.setVisibility(View.GONE);
        LayoutParams downloadParams = new LayoutParams(size, size);
        downloadParams.addRule(ALIGN_PARENT_RIGHT);
        addView(downloadButton, downloadParams);

        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.topMargin = size - 1;
        addView(dividerView, dividerParams);
    }

    /** Bar colour and title colour from the configuration. */
    public void applyConf(QYWebContainerConf conf) {
        if (conf == null) {
            return;
        }
        setBackgroundColor(conf.navigationBarBgColor);
        titleView.setTextColor(conf.titleTextColor);
    }

    /** With history to go back to, the close button shows beside the back button. */
    public void updateBackState(boolean canGoBack) {
        if (closeButton != null) {
            closeButton.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A bar button drawn as a stroke in tintColor: buttonType 0 a back arrow, 1 a close X.
     */
    public static class BarButton extends ImageView {
        public int buttonType = 0;
        public int tintColor = Color.WHITE;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public BarButton(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            float density = getResources().getDisplayMetrics().density;
            float inset = 14 * density;
            float w = getWidth();
            float h = getHeight();
            paint.setColor(tintColor);
            paint.setStrokeWidth(2 * density);
            Path path = new Path();
            if (buttonType == 1) {
                path.moveTo(inset, inset);
                path.lineTo(w - inset, h - inset);
                path.moveTo(inset, h - inset);
                path.lineTo(w - inset, inset);
            } else {
                path.moveTo(w / 2 + 3 * density, inset);
                path.lineTo(w / 2 - 5 * density, h / 2);
                path.lineTo(w / 2 + 3 * density, h - inset);
            }
            canvas.drawPath(path, paint);
        }
    }
}
