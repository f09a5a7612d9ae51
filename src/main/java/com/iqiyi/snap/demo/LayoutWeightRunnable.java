/*
 * Splits a LinearLayout's spare space between the fragment's two progress icons. The pre icon gets
 * the weight and the post icon gets 1 minus the weight, so 0.3 gives 0.3 and 0.7. Both icons'
 * layout params must be LinearLayout.LayoutParams, or the casts throw.
 */
package com.iqiyi.snap.demo;

import android.widget.LinearLayout;

class LayoutWeightRunnable implements Runnable {

  final VideoClipDemoFragment fragment;
  final float weight;

  LayoutWeightRunnable(VideoClipDemoFragment fragment, float weight) {
    this.fragment = fragment;
    this.weight = weight;
  }

  @Override public void run() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)fragment.progressIconPre.getLayoutParams();
    params.weight = weight;
    fragment.progressIconPre.setLayoutParams(params);

    params = (LinearLayout.LayoutParams)fragment.progressIconPost.getLayoutParams();
    params.weight = 1 - weight;
    fragment.progressIconPost.setLayoutParams(params);
  }
}
