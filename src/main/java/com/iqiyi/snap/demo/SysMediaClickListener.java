/*
 * On click, the owning HomeDemoFragment opens the media-upload URI that DeepLinkUrls builds for
 * type 0.
 */
package com.iqiyi.snap.demo;

import android.view.View;

import com.iqiyi.snap.utils.DeepLinkUrls;

class SysMediaClickListener implements View.OnClickListener {

  final HomeDemoFragment owner;

  SysMediaClickListener(HomeDemoFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.openUri(DeepLinkUrls.mediaUploadUrlByType(0));
  }
}
