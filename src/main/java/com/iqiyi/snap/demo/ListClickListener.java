/*
 * On click, the owning HomeDemoFragment opens the list-demo URI that DeepLinkUrls.listDemoUrl()
 * returns.
 */
package com.iqiyi.snap.demo;

import android.view.View;

import com.iqiyi.snap.utils.DeepLinkUrls;

class ListClickListener implements View.OnClickListener {

  final HomeDemoFragment owner;

  ListClickListener(HomeDemoFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.openUri(DeepLinkUrls.listDemoUrl());
  }
}
