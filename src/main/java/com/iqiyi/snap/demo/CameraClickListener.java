/*
 * On click, the owning HomeDemoFragment opens the URI that DeepLinkUrls.deleteVideosUrl() returns.
 */
package com.iqiyi.snap.demo;

import android.view.View;

import com.iqiyi.snap.utils.DeepLinkUrls;

class CameraClickListener implements View.OnClickListener {

  final HomeDemoFragment owner;

  CameraClickListener(HomeDemoFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.openUri(DeepLinkUrls.deleteVideosUrl());
  }
}
