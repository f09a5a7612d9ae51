/*
 * Share listener bound to a ShareItemTask; it adds no behaviour beyond holding that task.
 */
package com.iqiyi.webcontainer.commonwebview;

import org.velreren.android.corejar.deliver.share.ShareBean;

class ShareCallbackAdapter implements ShareBean.ShareListener {
    final ShareItemTask share;

    ShareCallbackAdapter(ShareItemTask task) {
        this.share = task;
    }
}
