/*
 * Binds the three-button speed selector for 0.5, 1.0 and 2.0. Every bind dims all three buttons to
 * 0.4 alpha, raises the one equal to CameraConfig's getZoom value to full alpha, and reattaches a
 * click listener to each.
 */
package com.iqiyi.snap.ui.camera.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

import app.camera.config.CameraConfig;

public class CameraSpeedItemView extends BaseRvItemView {

    /**
     * These are compared with exact float equality. 0.5, 1.0 and 2.0 are exactly representable, so
     * a stored value of exactly one of them matches, while 1.5 leaves all three dimmed.
     */
    private final float LOW_SPREED = 0.5f;
    private final float MID_SPREED = 1.0f;
    private final float HIGH_SPREED = 2f;

    TextView tv_lowSpeed;
    TextView tv_midSpeed;
    TextView tv_highSpeed;

    private TextView speedText;

    public CameraSpeedItemView(Context context, ViewGroup rootView) {
        super(context,rootView);
    }

    public CameraSpeedItemView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int attachLayoutId() {
        return com.iqiyi.snap.R.layout.item_camera_speed;
    }

    @Override
    protected void initView(Context context, View itemView) {
        speedText = itemView.findViewById(R.id.tv_speed);
        tv_lowSpeed = itemView.findViewById(R.id.tv_lowSpeed);
        tv_midSpeed = itemView.findViewById(R.id.tv_midSpeed);
        tv_highSpeed = itemView.findViewById(R.id.tv_highSpeed);
        setBoldTypeface(tv_lowSpeed);
        setBoldTypeface(tv_midSpeed);
        setBoldTypeface(tv_highSpeed);
    }

    @Override
    protected void setView() {
        // Dimming first means at most one button ends up bright, and a value that matches none
        // leaves all three dimmed.
        setDefaultStytle();
        float curSpeed = CameraConfig.getInstance().getZoom();
        if(curSpeed == LOW_SPREED){
            setSelectedStytle(tv_lowSpeed);
        } else if(curSpeed == MID_SPREED) {
            setSelectedStytle(tv_midSpeed);
        } else if(curSpeed == HIGH_SPREED) {
            setSelectedStytle(tv_highSpeed);
        }

        // New listener objects are created on each bind and replace those from the previous bind.
        tv_lowSpeed.setOnClickListener(new SlowSpeedClickListener(this));
        tv_midSpeed.setOnClickListener(new MidSpeedClickListener(this));
        tv_highSpeed.setOnClickListener(new HighSpeedClickListener(this));
    }

    final void setDefaultStytle(){
        tv_lowSpeed.setAlpha(.4f);
        tv_midSpeed.setAlpha(.4f);
        tv_highSpeed.setAlpha(.4f);
    }

    final void setSelectedStytle(TextView textView){
        textView.setAlpha(1);
    }
}
