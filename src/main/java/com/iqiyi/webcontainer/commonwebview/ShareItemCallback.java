/*
 * Share-result listener attached to the share item; it declares no methods of its own and only
 * keeps a reference to the runnable that made it.
 */
package com.iqiyi.webcontainer.commonwebview;

import org.velreren.android.corejar.deliver.share.ShareBean;

class ShareItemCallback implements ShareBean.ShareResultListener {
    final GifShareRunnable owner;

    ShareItemCallback(GifShareRunnable gifShareRunnable) {
        this.owner = gifShareRunnable;
    }
}
