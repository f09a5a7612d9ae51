/*
 * Maps 0..1 onto 0..1 along a half sine, meeting at 0.5. For example, 0.25 maps to 0.354 and 0.75
 * maps to 0.646.
 */
package com.iqiyi.snap.common.widget.pull.core.anim;

import android.view.animation.Interpolator;

/**
 * 正弦脉冲曲线
 */

public class SinePulseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input <= 0.5) {
            return (float) Math.sin(Math.PI * input) / 2.0f;
        } else {
            return (float) (2.0f - Math.sin(Math.PI * input)) / 2.0f;
        }
    }
}
