/*
 * On click, the owning HomeDemoFragment opens the URI that DeepLinkUrls.presentHotMusicUrl()
 * returns.
 */
package com.iqiyi.snap.demo;

import android.view.View;

import com.iqiyi.snap.utils.DeepLinkUrls;

class HotMusicClickListener implements View.OnClickListener {

  final HomeDemoFragment owner;

  HotMusicClickListener(HomeDemoFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.openUri(DeepLinkUrls.presentHotMusicUrl());
  }
}
