/*
 * On click, tells the VideoClipDemoFragment to stop its playback. The button's own view is not
 * used.
 */
package com.iqiyi.snap.demo;

import android.view.View;

class EditorClickListener implements View.OnClickListener {

  final VideoClipDemoFragment fragment;

  EditorClickListener(VideoClipDemoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.stopPlayback();
  }
}
