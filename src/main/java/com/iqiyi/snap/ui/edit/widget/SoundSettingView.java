/*
 * Overlay panel for the video sound volume, with a seek bar and close, finish and switch buttons.
 * initView binds them from the layout and wires the listeners. Bar changes store the volume and
 * send message 805, finish sends 801 with it, close sends 800, and the switch only shows a tip.
 * volume is package-visible so the listeners can read and write it.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.VideoSeekBar;

public class SoundSettingView extends AnimatedOverlayView {
    private ImageView closeButton;
    private ImageView finishButton;
    private ImageView switchButton;
    private VideoSeekBar seekBar;
    private boolean enabled = true;
    /**
     * Starts at 100 and is pushed to the bar in initView; setVolume writes to the bar, so initView
     * must run first.
     */
    int volume = 100;

    public void setVolume(int i) {
        this.volume = i;
        this.seekBar.setProgress(this.volume);
    }

    public SoundSettingView(BaseUiFragment fragment, ViewGroup group) {
        super(fragment, group);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_music_video_sound_setting;
    }

    @Override
    public void initView(Context context, View view) {
        super.initView(context, view);
        seekBar = (VideoSeekBar) view.findViewById(R.id.music_setting_line);
        switchButton = (ImageView) view.findViewById(R.id.iv_switch);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        finishButton = (ImageView) view.findViewById(R.id.iv_finish);
        contentView = (RelativeLayout) view.findViewById(R.id.rl_body);
        seekBar.setProgress(volume);
        seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        switchButton.setSelected(true);
        switchButton.setOnClickListener(new VolumeHintClickListener(this));
        closeButton.setOnClickListener(new SoundSettingCloseListener(this));
        finishButton.setOnClickListener(new SoundSettingConfirmListener(this));
    }
}
