/*
 * Load-more footer for a pull-to-refresh layout: a circular loading indicator with a text label to
 * its right, centred in a fixed-height RelativeLayout. Label texts are looked up by name in the
 * host app's string resources, with built-in fallback text when a lookup fails. The layout drives
 * it through callbacks: onPrepare shows the spinner and the refreshing text, onMessage hides the
 * spinner and shows the given text or a completion text, and onReset hides the spinner.
 * attachLayout gives the indicator the load-more offset, and setEnabled collapses the footer to
 * zero height.
 */
package org.velreren.basecore.widget.ptr.footer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.display.DensityUtils;

import com.iqiyi.snap.common.Logger;

import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallbackView;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;

public class FooterView extends SimplePtrUICallbackView {

    /**
     * Converted to pixels once, when the instance is created; getFooterHeight returns it.
     */
    protected int footerHeight = DensityUtils.dipToPx(getContext(), 53.0F);

    protected final CircleLoadingView loadingView;

    protected final TextView label;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Label and spinner are built with the same attributes and style as the footer itself.
        label = new TextView(context, attrs, defStyle);
        loadingView = new CircleLoadingView(context, attrs, defStyle);
        setupViews(context);
    }

    @Override
    public void onPrepare() {
        loadingView.setVisibility(VISIBLE);
        String loadingText;
        try {
            // getIdentifier returns 0 for a missing name, and getString(0) throws
            // NotFoundException, which leads to the fallback text.
            int resId = getContext().getResources().getIdentifier("pull_to_refresh_refreshing_label",
                    "string", getContext().getPackageName());
            loadingText = getContext().getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            loadingText = "正在加载...";
            if (Logger.isEnabled()) {
                ExceptionUtils.logAndReport(e);
            }
        }
        label.setText(loadingText);
    }

    protected void setupViews(Context context) {
        setGravity(Gravity.CENTER);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getFooterHeight()));
        int animSize = DensityUtils.dipToPx(context, 20.0F);
        int animID;
        // View.generateViewId needs API 17, so older devices look the id up by name. The id is
        // needed for the label's RIGHT_OF rule.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                animID = context.getResources().getIdentifier("pull_to_refresh_footer_loading",
                        "id", context.getPackageName());
            } catch (Resources.NotFoundException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("GetIdError: ");
                stringBuilder.append(e.getLocalizedMessage());
                if (Logger.isEnabled()) {
                    ExceptionUtils.logAndReport(e);
                }
                Logger.error("FooterView", stringBuilder.toString());
                animID = 1;
            }
        } else {
            animID = View.generateViewId();
        }
        loadingView.setAutoAnimation(true);
        loadingView.setStaticPlay(true);
        loadingView.setVisibility(GONE);
        loadingView.setId(animID);
        RelativeLayout.LayoutParams
                lp = new RelativeLayout.LayoutParams(animSize, animSize);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        addView(loadingView, lp);

        label.setGravity(Gravity.CENTER);
        label.setMinEms(5);
        label.setTextColor(0xFF969696);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        String text;
        try {
            int resId = context.getResources().getIdentifier("pull_to_refresh_from_bottom_pull_label",
                    "string", context.getPackageName());
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("GetStringError in init: ");
            stringBuilder.append(e.getLocalizedMessage());
            if (Logger.isEnabled()) {
                ExceptionUtils.logAndReport(e);
            }
            Logger.error("FooterView", stringBuilder.toString());
            text = "上拉加载更多";
        }

        label.setText(text);
        // -2 is WRAP_CONTENT, so the label is as wide as its text and as tall as the footer.
        lp = new RelativeLayout.LayoutParams(-2, getFooterHeight());
        // Left margin is a quarter of the spinner size: a 20dp spinner at 60px gives a 15px gap.
        lp.leftMargin = animSize >> 2;
        lp.addRule(RelativeLayout.RIGHT_OF, animID);
        addView(label, lp);
    }

    @Override
    public void onMessage(String text) {
        // Both branches hide the spinner; an empty text is replaced by the completion string.
        if (StringUtils.isEmpty(text)) {
            loadingView.setVisibility(GONE);
            try {
                int resId = getContext().getResources().getIdentifier("pull_to_refresh_complete_label",
                        "string", getContext().getPackageName());
                text = getContext().getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                text = "加载完成";
                if (Logger.isEnabled()) {
                    ExceptionUtils.logAndReport(e);
                }
            }
        } else {
            loadingView.setVisibility(GONE);
        }
        label.setText(text);
    }

    @Override
    public void attachLayout(PtrAbstractLayout layout, PtrIndicator indicator) {
        super.attachLayout(layout, indicator);
        // The load-more offset equals the footer height when enabled and 0 when disabled, read
        // only at attach time.
        indicator.setOffsetToLoadMore(isEnabled() ? getFooterHeight() : 0);
    }

    @Override
    public void onReset() {
        loadingView.setVisibility(GONE);
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public void setAnimColor(int color) {
        loadingView.setLoadingColor(color);
    }

    @Override
    public void setEnabled(boolean eb) {
        // An unchanged state returns early to avoid a needless layout pass.
        if (eb == isEnabled()) {
            return;
        } else {
            super.setEnabled(eb);
            // -2 is WRAP_CONTENT. This relies on the layout params set in setupViews being
            // present.
            getLayoutParams().height = eb ? -2 : 0;
            requestLayout();
        }
    }
}
