/*
 * A subscribe button that inflates its own inner layout and animates when a click leads to the
 * selected state. A click on the inner view arms toAnimate unless the button is already selected,
 * then forwards to the outer listener. The caller reports the result through setSubscribeState,
 * which either applies the final look at once or starts the shrink animation. The shrink, an
 * optional Lottie icon and finishSubscribe's grow share updateListener and buttonWidth.
 * WidthRestoreListener ends the sequence by restoring the width and re-enabling the button.
 */
package org.velreren.basecore.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basecore.res.R;
import com.airbnb.lottie.LottieAnimationView;

public class SubscribeButton extends RelativeLayout implements View.OnClickListener {

    /**
     * onAnimationEnd is forwarded when the grow animation ends, and onSubscribeAnimation fires as
     * the selected text is shown.
     */
    public static abstract class SubscribeAnimationListener extends AnimatorListenerAdapter {

        public SubscribeAnimationListener() {
            super();
        }

        public void onSubscribeAnimation(View view, TextView textView) {
        }
    }

    ImageView animView;
    SubscribeButton.SubscribeAnimationListener animationListener;
    private View.OnClickListener clickListener;
    View buttonView;
    /**
     * Captured when the selected state arrives; the shrink starts from it, and the grow and
     * WidthRestoreListener return to it.
     */
    int buttonWidth;
    private String normalText;
    private String selectedText;
    private TextView textView;
    /**
     * Armed by a click while unselected or by setToAnima, and consumed by the next
     * setSubscribeState(true).
     */
    private boolean toAnimate;
    private String toastText;
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.updateListener = new SubscribeWidthUpdater(this);
        this.init();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.updateListener = new SubscribeWidthUpdater(this);
        this.init();
    }

    private void fadeOutText() {
        ObjectAnimator.ofFloat(this.textView, "alpha", new float[]{1f, 0f}).setDuration(300).start();
    }

    private void init() {
        // Called from the constructors, so these are still null and the string resources become
        // the defaults; the setters can replace them later.
        if(this.normalText == null) {
            this.normalText = this.getContext().getString(R.string.subscribe_txt_normal);
        }

        if(this.selectedText == null) {
            this.selectedText = this.getContext().getString(R.string.subscribe_txt_done);
        }

        if(this.toastText == null) {
            this.toastText = this.getContext().getString(R.string.subscirbe_txt_toast);
        }

        try {
            View v = inflate(this.getContext(), R.layout.layout_button_subscribe, null);
            // -1 is MATCH_PARENT in both directions, and rule 14 with -1 sets CENTER_HORIZONTAL to
            // true.
            LayoutParams ll = new LayoutParams(-1, -1);
            ll.addRule(14, -1);
            this.addView(v, ll);
            this.animView = (ImageView)v.findViewById(R.id.img_c);
            if(this.animView instanceof LottieAnimationView) {
                ((LottieAnimationView)this.animView).setAnimation("subscribe.json", LottieAnimationView.CacheStrategy.None);
            }

            this.animView.setVisibility(View.GONE);
            this.textView = (TextView)v.findViewById(R.id.txt);
            this.buttonView = v;
            this.buttonView.setOnClickListener(this);
            // Stays disabled until the first setSubscribeState call enables it.
            this.buttonView.setEnabled(false);
        } catch(Exception ex) {
            ex.printStackTrace();
            // 加载失败时使用备用布局
            View v = inflate(this.getContext(), R.layout.layout_button_subscribe_1, null);
            LayoutParams ly = new LayoutParams(-1, -1);
            ly.addRule(14, -1);
            this.addView(v, ly);
            this.animView = (ImageView)v.findViewById(R.id.img_c);
            this.animView.setVisibility(View.GONE);
            this.textView = (TextView)v.findViewById(R.id.txt);
            this.buttonView = v;
            this.buttonView.setOnClickListener(this);
            this.buttonView.setEnabled(false);
        }
    }


    private void startSubscribeAnimation() {
        if(!TextUtils.isEmpty(this.toastText)) {
            ToastUtils.showString(this.getContext(), this.toastText);
        }

        this.fadeOutText();
        // Disabled during the animation so repeat clicks do nothing; WidthRestoreListener enables
        // it again.
        this.buttonView.setEnabled(false);
        int height = this.buttonView.getHeight();
        // Runs from the full width down to the height with a bounce: width 200 and height 40 give
        // 200, 32, 48, 36, 40 over 600 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{(float)this.buttonWidth, 0.8f * ((float)height), (float)height * 1.2f, 0.9f * ((float)height), (float)height}).setDuration(600);
        valueAnimator.addUpdateListener(this.updateListener);
        valueAnimator.start();
        this.animView.postDelayed(new RefreshRunnable(this), 400);
    }

    final void playIcon() {
    	// Only a LottieAnimationView has an icon to play; otherwise the sequence moves on after
    	// the same 600 ms.
    	if(animView instanceof LottieAnimationView) {
            this.animView.setVisibility(View.VISIBLE);
    		try {
    			((LottieAnimationView)animView).playAnimation();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
            this.animView.postDelayed(new HideRunnable(this), 600);
    	} else {
            this.animView.postDelayed(new FinishRunnable(this), 600);
    	}

    }

    final void finishSubscribe() {
        this.buttonView.setSelected(true);
        this.textView.setText(this.selectedText);
        if(this.animationListener != null) {
            this.animationListener.onSubscribeAnimation(this.buttonView, this.textView);
        }

        this.fadeInText();
        // Mirrors the shrink, running from the height back out to the width with an overshoot: 40,
        // 220, 190, 210, 200 for width 200.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{(float)this.buttonView.getHeight(), 1.1f * ((float)this.buttonWidth), 0.95f * ((float)this.buttonWidth), 1.05f * ((float)this.buttonWidth), (float)this.buttonWidth}).setDuration(600);
        valueAnimator.addUpdateListener(this.updateListener);
        valueAnimator.addListener(new WidthRestoreListener(this));
        valueAnimator.start();
    }

    private void fadeInText() {
        ObjectAnimator.ofFloat(this.textView, "alpha", new float[]{0f, 1f}).setDuration(300).start();
    }

    public TextView getTxt() {
        return this.textView;
    }

    @Override
    public void onClick(View view) {
        // Only a click on an unselected button arms the animation; the outer listener is called
        // either way, with this view as the source.
        if(!this.buttonView.isSelected()) {
            this.toAnimate = true;
        }

        if(this.clickListener != null) {
            this.clickListener.onClick(this);
        }
    }

    public void setBackgroud(int res) {
        if(this.buttonView != null) {
            this.buttonView.setBackgroundDrawable(this.getContext().getResources().getDrawable(res));
        }
    }

    /**
     * The new text appears only on the next setSubscribeState call.
     */
    public void setNormalText(String text) {
        this.normalText = text;
    }

    /**
     * Stored instead of passed to super, because clicks arrive on the inner view and onClick
     * forwards them.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectedText(String text) {
        this.selectedText = text;
    }

    public void setSubscribeAnimationListen(SubscribeButton.SubscribeAnimationListener listener) {
        this.animationListener = listener;
    }

    public void setSubscribeState(boolean selected) {
        this.buttonView.setEnabled(true);
        if(selected) {
            this.buttonWidth = this.buttonView.getWidth();
            // With no laid-out width (0) or no armed click, the selected look is applied at once
            // without animation.
            if(this.toAnimate && this.buttonWidth > 0) {
                this.toAnimate = false;
                this.startSubscribeAnimation();
                return;
            }

            this.buttonView.setSelected(true);
            this.textView.setText(this.selectedText);
        }
        else {
            this.buttonView.setSelected(false);
            this.textView.setText(this.normalText);
        }

        // Restores full opacity a fade may have left; the animated path returns earlier and relies
        // on fadeInText.
        this.textView.setAlpha(1f);
    }

    public void setTextColor(int color) {
        if(this.textView != null) {
            this.textView.setTextColor(color);
        }

    }

    public void setToAnima(boolean toAnima) {
        this.toAnimate = toAnima;
    }

    public void setToastText(String text) {
        this.toastText = text;
    }

}
