/*
 * Click handler for the music setting switch button; it only shows the edit_music_volume_develop
 * tip string through the fragment.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

import com.iqiyi.snap.R;

class MusicVolumeHintClickListener implements View.OnClickListener {
    final MusicSettingView owner;

    MusicVolumeHintClickListener(MusicSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getFragment().showTipRes(R.string.edit_music_volume_develop);
    }
}
