/*
 * On click, the owning HomeDemoFragment opens the video-cut deep link for one fixed file path in
 * the device's DCIM camera folder.
 */
package com.iqiyi.snap.demo;

import android.view.View;

import com.iqiyi.snap.utils.DeepLinkUrls;

class LocalVideoClickListener implements View.OnClickListener {

  final HomeDemoFragment owner;

  LocalVideoClickListener(HomeDemoFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.openUri(DeepLinkUrls.videoCutUrl("/sdcard/DCIM/Camera/d00b29df8923a62865a24b0b5c76d7f0.mp4"));
  }
}
