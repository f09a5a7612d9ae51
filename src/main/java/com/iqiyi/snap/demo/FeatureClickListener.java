/*
 * On click, the VideoClipDemoFragment opens the URI that DeepLinkUrls.videoClipDemoUrl() returns.
 */
package com.iqiyi.snap.demo;

import android.view.View;

import com.iqiyi.snap.utils.DeepLinkUrls;

class FeatureClickListener implements View.OnClickListener {

  final VideoClipDemoFragment fragment;

  FeatureClickListener(VideoClipDemoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.openUri(DeepLinkUrls.videoClipDemoUrl());
  }
}
