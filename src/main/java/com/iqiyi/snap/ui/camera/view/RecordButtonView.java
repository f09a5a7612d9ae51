/*
 * Animated record button shown over the camera, built from a Lottie view and a background image.
 * show() plays the animation, fades the background in, slides the button and sets recording.
 * dismiss() clears the tap listener, reverses the slide and fade, resumes the animation and clears
 * recording. RecordAnimatorListener finishes the work on the next animation repeat: it arms
 * RecordClickListener while recording, or calls superDismiss once dismissed.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.i.p.d.view.BaseView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.AnimationUtil;

public class RecordButtonView extends BaseView {

    private final int animDuration = 500;//动画时长
    private ImageView backgroundView;
    LottieAnimationView recordLottie;
    /**
     * Read by the animator and click listeners to tell a button that is showing from one being
     * dismissed.
     */
    boolean recording;

    public RecordButtonView(BaseUiFragment fragment, ViewGroup parentLayout) {
        super(fragment, parentLayout);
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_camera_record_btn;
    }


    @Override
    public void dismiss() {
        recordLottie.setOnClickListener(null);
        AnimationUtil.slideView(recordLottie, 0f, 0f, 0.47058824f, 0, animDuration);
        AnimationUtil.fadeView(backgroundView, 1f, 0f, animDuration);
        recordLottie.resumeAnimation();
        recording = false;
    }

    // Lets the animator listener call BaseView's dismiss, skipping this class's override
    void superDismiss() {
        super.dismiss();
    }

    @Override
    public void initView(Context context, View contentView) {
        backgroundView = contentView.findViewById(R.id.iv_bg);
        recordLottie = contentView.findViewById(R.id.iv_RecordBtn);
        recordLottie.setAnimation(R.raw.lottie_record_to_circle);
        recordLottie.setRepeatMode(2);
        // A repeat count of Integer.MAX_VALUE keeps repeat callbacks coming, and the animator
        // listener does all its work in those callbacks.
        recordLottie.setRepeatCount(Integer.MAX_VALUE);
        recordLottie.addAnimatorListener(new RecordAnimatorListener(this));
    }

    @Override
    public void show() {
        super.show();
        // The tap stays cleared until the first animation repeat, when the animator listener
        // installs RecordClickListener.
        recordLottie.setOnClickListener(null);
        recordLottie.setAnimation(R.raw.lottie_record_to_circle);
        recordLottie.playAnimation();
        AnimationUtil.fadeView(backgroundView, 0f, 1f, animDuration);
        AnimationUtil.slideView(recordLottie, 0f, 0f, 0, 0.47058824f, animDuration);
        recording = true;
    }

    @Override
    protected String tag() {
        return null;
    }
}
