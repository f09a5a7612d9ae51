/*
 * Pull-to-refresh header built on HeaderWithSkin that can switch to a second-stage display. Once
 * setSecondMessage gets non-null text, onPositionChange stops delegating to the parent. It then
 * fades the loading view by pull distance and, past refreshHeight, shows a text-and-arrow tip.
 * initViews adds that tip to the parent's views. onPrepare makes triggerHeight the indicator's
 * refresh offset, and onBeginRefresh centers the loading view within that offset.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.baselib.utils.display.DensityUtils;
import common.core.resources.R;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class VipHomeHeaderView extends HeaderWithSkin {

    /**
     * Pull distances in pixels for 110dp and 116dp, set by initHeights after the parent
     * constructor returns. Only triggerHeight is handed to the indicator as the refresh threshold.
     */
    private int triggerHeight;
    private int refreshHeight;
    private TextView textView;
    private LinearLayout tipLayout;
    private ImageView arrowView;
    private String secondMessage;
    /**
     * True exactly when secondMessage is non-null. Only setSecondMessage sets it, and it chooses
     * which branch of onPositionChange runs.
     */
    private boolean useSecondary;

    public VipHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeights(context);

    }

    public VipHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeights(context);
    }


    /**
     * Builds a vertical stack of the message text above a down arrow, full width and 38dp from the
     * top. It starts INVISIBLE, so only the secondary branch of onPositionChange ever shows it.
     */
    private void initTipViews(Context context) {
        textView = new TextView(context);
        textView.setId(R.id.txt);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(0xB3FFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.arrow_down_vip);

        tipLayout = new LinearLayout(context);
        tipLayout.setOrientation(LinearLayout.VERTICAL);
        tipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tipLayout.addView(textView);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT sizes are overwritten with a fixed 12dp square, with a 3dp gap below
        // the text.
        params2.width = DensityUtils.dipToPx(12f);
        params2.height = DensityUtils.dipToPx(12f);
        params2.topMargin = DensityUtils.dipToPx(3f);
        tipLayout.addView(arrowView, params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.topMargin = DensityUtils.dipToPx(38f);
        addView(tipLayout, params3);
        tipLayout.setVisibility(View.INVISIBLE);

    }

    private void initHeights(Context context) {
        this.triggerHeight = DensityUtils.dipToPx(context, 110f);
        this.refreshHeight = DensityUtils.dipToPx(context, 116f);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Crossing triggerHeight, not refreshHeight, is what makes the indicator report
        // isOverRefresh.
        this.indicator.setOffsetToRefresh(this.triggerHeight);
        // Clears any translation or fade left over from the previous pull, so the loading view
        // starts opaque and animating.
        this.loadingView.setTranslationY(0f);
        this.loadingView.setAlpha(1f);
        this.loadingView.startAnimation();

    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        initTipViews(context);
        // Moves the loading view to the end of the child list so it draws above the tip added by
        // initTipViews.
        loadingView.bringToFront();

    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatusIndicator status) {
        if (!useSecondary) {
            super.onPositionChange(isInTouching, status);
        } else {
            // With a density of 1, trigger is 110 and refresh is 116. Position 55 gives a loading
            // alpha of 55 / 110 = 0.5.
            int currentPos = indicator.getCurrentPosition();

            // Below the trigger height the loading view fades in, between trigger and refresh
            // height it fades out while touching, beyond that the secondary tip fades in.
            if (currentPos < triggerHeight) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setAlpha(1f * currentPos / triggerHeight);
                tipLayout.setAlpha(0f);
                tipLayout.setVisibility(View.GONE);
                // While hidden, the tip still tracks the pull: it is translated by the position
                // minus its own height, plus getMoreTranslation.
                tipLayout.setTranslationY(currentPos - tipLayout.getHeight() + getMoreTranslation());

            } else if (currentPos < refreshHeight) {
                tipLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                if (isInTouching) {
                    // At 113 px while touching, alpha is (116 - 113) / (116 - 110) = 0.5. After
                    // release the view stays fully opaque.
                    loadingView.setAlpha(1f * (refreshHeight - currentPos) / (refreshHeight - triggerHeight));
                } else {
                    loadingView.setAlpha(1f);
                }
            } else {
                loadingView.setVisibility(View.INVISIBLE);
                textView.setText(secondMessage);

                tipLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.VISIBLE);

                // Fades in over the span from refreshHeight to 120dp. At density 1, position 118
                // gives (118 - 116) / (120 - 116) = 0.5.
                float alpha = 1f * (currentPos - refreshHeight) / (DensityUtils.dipToPx(120f) - refreshHeight);
                tipLayout.setAlpha(alpha);
                textView.setAlpha(alpha);
                arrowView.setAlpha(alpha);
            }
            // Restarts the loading animation on the first update after leaving position 0.
            if (indicator.isJustLeftStart())
                loadingView.startAnimation();

            loadingView.setVisibleHeight(300);
            // Beyond its own height, the loading view is translated by the pull minus that height:
            // position 200 with height 80 gives 120 plus getMoreTranslation. Shorter pulls hold it
            // at moreOffset.
            if (currentPos > loadingView.getHeight()) {
                loadingView.setTranslationY(currentPos - loadingView.getHeight() + this.getMoreTranslation());
            } else {
                loadingView.setTranslationY(this.moreOffset);
            }
            this.invalidate();
        }

    }

    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        loadingView.setVisibility(View.VISIBLE);
        // Centers the loading view within the refresh offset. An offset of 110 and a height of 40
        // give (110 - 40) / 2 = 35, plus getMoreTranslation.
        loadingView.setTranslationY((indicator.getOffsetToRefresh() - loadingView.getHeight()) / 2f + getMoreTranslation());
        loadingView.startAnimation();
        loadingView.setAlpha(1f);
    }

    /**
     * Passing null switches back to the parent's position handling.
     */
    public void setSecondMessage(String message) {
        this.secondMessage = message;
        this.useSecondary = message != null;
    }

    /**
     * textView exists only after initViews has run.
     */
    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

}
