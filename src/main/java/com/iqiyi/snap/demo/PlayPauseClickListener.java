/*
 * Toggles the fragment's preview: it pauses when the previewer reports Playing and resumes in any
 * other state. fragment.player must already be set.
 */
package com.iqiyi.snap.demo;

import android.view.View;

import app.evneria.Previewer;

class PlayPauseClickListener implements View.OnClickListener {

  final VideoClipDemoFragment fragment;

  PlayPauseClickListener(VideoClipDemoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    if (fragment.player.previewer.getState() == Previewer.PlayState.Playing) {
      fragment.pausePlayback();
    } else {
      fragment.resumePlayback();
    }
  }
}
