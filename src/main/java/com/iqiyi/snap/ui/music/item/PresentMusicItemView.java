/*
 * Shows one music track as a row of a recycler list and passes taps on it to the owning fragment.
 * initView caches the child views from the given layout and registers this object as click
 * listener on the row and on the use button, so it must run before setView, which writes into
 * those fields. setView reads the bound MusicTrackItem and fills cover, name, duration, play icon
 * and the shield progress of the use button. Each tap is reported as a message code plus the
 * item's list position, and the code alone tells a row tap from a use-button tap.
 */
package com.iqiyi.snap.ui.music.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.music.model.MusicTrackItem;
import app.music.player.MusicPlayer;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.music.view.ShieldTextView;
import com.iqiyi.snap.utils.DateUtil;

public class PresentMusicItemView extends BaseRvItemView implements View.OnClickListener {
    private View contentView;
    private ImageView musicCover;
    private ImageView musicPlayBtn;
    private TextView musicName;
    private TextView musicDuration;
    private TextView musicUseBtn;
    private ShieldTextView musicUseShieldBtn;

    public PresentMusicItemView(Context context, ViewGroup rvView) {
        super(context, rvView);
    }

    public PresentMusicItemView(BaseUiFragment fragment, ViewGroup rvView) {
        super(fragment, rvView);
    }

    @Override
    public void onClick(View view) {
        // The row and the use button send different message codes, both paired with the current
        // list position.
        if (view == contentView) {
            getFragment().logObtainMessage(100716, getPosition());
        } else if (view == musicUseBtn) {
            getFragment().logObtainMessage(601, getPosition());
        }
    }

    @Override
    protected String tag() {
        return "PresentMusicItemView";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_present_music;
    }

    @Override
    protected void initView(Context context, View layout) {
        contentView = layout;
        musicCover = layout.findViewById(R.id.iv_music_cover);
        musicPlayBtn = layout.findViewById(R.id.iv_music_play_btn);
        musicName = layout.findViewById(R.id.tv_music_name);
        musicDuration = layout.findViewById(R.id.tv_music_duration);
        musicUseBtn = layout.findViewById(R.id.tv_music_use);
        musicUseShieldBtn = layout.findViewById(R.id.stv_music_use_shield);

        contentView.setOnClickListener(this);
        musicUseBtn.setOnClickListener(this);
    }

    @Override
    protected void setView() {
        // The cast assumes the row was bound with a MusicTrackItem; any other data type throws
        // ClassCastException here.
        MusicTrackItem item = (MusicTrackItem) getData();

        Glide.with(getContext())
                .load(item.getCoverUrl())
                .into(musicCover);
        musicName.setText(item.getName());
        musicDuration.setText(DateUtil.formatDurationString(item.getDuration()));
        updateMusicPlayBtn(item.getPlayState());
        updateMusicUseBtn(item.getProgress());
    }

    private void updateMusicPlayBtn(MusicPlayer.PlayerState state) {
        // The pause icon appears only in the Playing state; every other state, null included, gets
        // the play icon.
        musicPlayBtn.setBackgroundResource(state == MusicPlayer.PlayerState.Playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    private void updateMusicUseBtn(float progress) {
        // The progress goes straight to ShieldTextView, which reveals that fraction of its
        // background from the left.
        musicUseShieldBtn.setShieldProgress(progress);
    }
}
