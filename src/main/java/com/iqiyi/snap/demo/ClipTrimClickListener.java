/*
 * On click, asks the VideoClipDemoFragment to start a preview with the fixed arguments -1, 5000,
 * 10000 and true.
 */
package com.iqiyi.snap.demo;

import android.view.View;

class ClipTrimClickListener implements View.OnClickListener {

  final VideoClipDemoFragment fragment;

  ClipTrimClickListener(VideoClipDemoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.startPreview(-1, 5000, 10000, true);
  }
}
