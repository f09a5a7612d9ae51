/*
 * Subscribe toggle that inflates a button layout, passes clicks on its inner click area to an
 * outer listener and shows the normal or subscribed look that setSubscribeState reports. The click
 * area starts disabled and is enabled by the first setSubscribeState call. A click on an
 * unselected button sets toastPending; if the next setSubscribeState(true) finds the button laid
 * out, it plays the subscribe feedback instead of switching straight to the selected look.
 */
package org.velreren.basecore.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import base.core.R;

public class FilmSubscribeButton extends RelativeLayout implements View.OnClickListener {

    View clickView;

    OnClickListener clickListener;

    String selectedText;
    ImageView subscribeIcon;
    TextView subscribeText;

    private int buttonWidth;

    private String normalText;
    private String toastText;
    /**
     * Set by a click on an unselected button and cleared by the next setSubscribeState(true) that
     * finds a non-zero width.
     */
    private boolean toastPending;

    public FilmSubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilmSubscribeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void animateTextOut() {
        ObjectAnimator.ofFloat(subscribeText, "alpha", 1, 0).setDuration(300).start();
    }

    private void initViews() {
        if (normalText == null) {
            normalText = this.getContext().getString(R.string.subscribe_txt_normal);
        }
        if (selectedText == null) {
            selectedText = this.getContext().getString(R.string.subscribe_txt_done);
        }
        if (toastText == null) {
            toastText = this.getContext().getString(R.string.subscirbe_txt_toast);
        }
        try {
            // If anything in this block throws, the catch inflates layout_button_subscribe_1
            // instead and wires it the same way.
            View buttonLayout =
                RelativeLayout.inflate(this.getContext(), R.layout.layout_button_film_subscribe, null);
            RelativeLayout.LayoutParams params = new LayoutParams(-1, -1);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            addView(buttonLayout, params);
            subscribeIcon = (ImageView) buttonLayout.findViewById(R.id.img_c);
            // Only a Lottie icon gets the animation, loaded without caching; a plain ImageView
            // makes showSubscribed take its non-animated branch.
            if (subscribeIcon instanceof LottieAnimationView) {
                ((LottieAnimationView) subscribeIcon).setAnimation("sub.json", LottieAnimationView.CacheStrategy.None);
            }
            subscribeIcon.setVisibility(View.GONE);
            subscribeText = (TextView) buttonLayout.findViewById(R.id.txt);
            clickView = buttonLayout.findViewById(R.id.btn_click);
            clickView.setOnClickListener(this);
            // Stays disabled until setSubscribeState enables it, so clicks before the state is
            // known are ignored.
            clickView.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            View buttonLayout =
                RelativeLayout.inflate(this.getContext(), R.layout.layout_button_subscribe_1, null);
            RelativeLayout.LayoutParams params = new LayoutParams(-1, -1);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            addView(buttonLayout, params);
            subscribeIcon = (ImageView) buttonLayout.findViewById(R.id.img_c);
            subscribeIcon.setVisibility(View.GONE);
            subscribeText = (TextView) buttonLayout.findViewById(R.id.txt);
            clickView = buttonLayout.findViewById(R.id.btn_click);
            clickView.setOnClickListener(this);
            clickView.setEnabled(false);
        }
    }

    /**
     * Fades the label out over 300 ms, and the runnable is posted to run after that same 300 ms.
     */
    private void onSubscribeClicked() {
        if (!TextUtils.isEmpty(toastText)) {
            ToastUtils.showString(this.getContext(), toastText);
        }
        animateTextOut();
        clickView.setEnabled(false);
        subscribeIcon.postDelayed(new EnableButtonRunnable(this), 300);
    }

    /**
     * With a Lottie icon it plays the icon and posts two follow-up runnables at 1230 ms and 2300
     * ms; with a plain icon it applies the enabled, selected look and fades the text in at once.
     */
    final void showSubscribed() {
        if (subscribeIcon instanceof LottieAnimationView) {
            subscribeIcon.setVisibility(View.VISIBLE);
            try {
                ((LottieAnimationView) subscribeIcon).playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            subscribeIcon.postDelayed(new ShowSelectedStateRunnable(this), 1230);
            subscribeIcon.postDelayed(new ShowSelectedTextRunnable(this), 2300);
        } else {
            clickView.setEnabled(true);
            clickView.setSelected(true);
            subscribeText.setText(selectedText);
            clickView.setVisibility(View.VISIBLE);
            animateTextIn();
        }

    }

    final void animateTextIn() {
        ObjectAnimator.ofFloat(subscribeText, "alpha", 0, 1).setDuration(300).start();
    }

    public TextView getTxt() {
        return this.subscribeText;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on an unselected button arm toastPending; the outer listener gets this view
        // as the source, not the inner area.
        if (!clickView.isSelected()) {
            toastPending = true;
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        }

    }

    public void setBackgroud(int resid) {
        if (clickView != null)
            clickView.setBackgroundDrawable(this.getContext().getResources().getDrawable(resid));
    }

    /**
     * Only stored; it appears on the next setSubscribeState(false).
     */
    public void setNormalText(String text) {
        this.normalText = text;
    }

    /**
     * The listener is stored rather than registered on this layout, so it hears clicks only
     * through the inner area's onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;

    }

    public void setSelectedText(String selected) {
        this.selectedText = selected;
    }

    public void setSubscribeState(boolean isSubscribed) {
        clickView.setEnabled(true);
        if (isSubscribed) {
            buttonWidth = clickView.getWidth();
            // A width of 0 means the button is not laid out yet; the selected look is then applied
            // directly and toastPending stays set.
            if (toastPending && buttonWidth > 0) {
                toastPending = false;
                onSubscribeClicked();
            } else {
                clickView.setSelected(true);
                subscribeText.setText(selectedText);
                subscribeText.setAlpha(1);
                setTextColor(0xFF23D41E);
                setBackgroud(R.drawable.bg_film_btn_green);
            }
        } else {
            clickView.setSelected(false);
            setBackgroud(R.drawable.round_rect_green);
            // -1 is 0xFFFFFFFF, opaque white.
            setTextColor(-1);
            subscribeText.setText(normalText);
            subscribeText.setAlpha(1);
        }
    }

    public void setTextColor(int color) {
        if (subscribeText != null) {
            subscribeText.setTextColor(color);
        }
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

}
