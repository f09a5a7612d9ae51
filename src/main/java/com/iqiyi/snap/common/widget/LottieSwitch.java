package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;

/**
 * On/off switch drawn by a Lottie animation: a click flips the state unless the animation is still
 * running; the animation plays forwards to on and backwards to off. The selected state follows the
 * checked state, so the background tells the two apart.
 */
public class LottieSwitch extends LottieAnimationView {
    private boolean checked;

    public LottieSwitch(Context context) {
        this(context, null);
    }

    public LottieSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.bg_lottie_switch);
        }
        setOnClickListener(new LottieSwitchClickListener(this));
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isOn() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setSelected(checked);
        setSpeed(checked ? Math.abs(getSpeed()) : -Math.abs(getSpeed()));
        playAnimation();
    }
}
