/*
 * Overlay panel for a music item, showing its name, a volume bar and close, finish and switch
 * buttons. initView binds the views from the layout and wires the listeners. Bar changes store the
 * volume and send message 803, finish sends 802 with the volume, close sends 809, and the switch
 * only shows a tip. volume is package-visible so those listeners can read and write it.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.VideoSeekBar;

public class MusicSettingView extends AnimatedOverlayView {
    private TextView nameText;
    private ImageView closeButton;
    private ImageView finishButton;
    private ImageView switchButton;
    private VideoSeekBar volumeBar;
    private boolean enabled = true;
    /**
     * Starts at 100 and is applied to the bar in initView; setVolume writes to the bar, so
     * initView must have run before it is called.
     */
    int volume = 100;

    public void setVolume(int i) {
        this.volume = i;
        this.volumeBar.setProgress(this.volume);
    }

    public void setName(String str) {
        this.nameText.setText(str);
    }

    public MusicSettingView(BaseUiFragment fragment, ViewGroup group) {
        super(fragment, group);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_music_setting;
    }

    @Override
    public void initView(Context context, View view) {
        super.initView(context, view);
        nameText = (TextView) view.findViewById(R.id.tv_music_name);
        volumeBar = (VideoSeekBar) view.findViewById(R.id.music_setting_line);
        switchButton = (ImageView) view.findViewById(R.id.iv_switch);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        finishButton = (ImageView) view.findViewById(R.id.iv_finish);
        contentView = (RelativeLayout) view.findViewById(R.id.rl_body);
        volumeBar.setProgress(volume);
        volumeBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this));
        switchButton.setSelected(true);
        switchButton.setOnClickListener(new MusicVolumeHintClickListener(this));
        closeButton.setOnClickListener(new MusicSettingCloseListener(this));
        finishButton.setOnClickListener(new MusicSettingConfirmListener(this));
    }

    @Override
    protected String tag() {
        return "MusicSettingView";
    }
}
