/*
 * Routes a click on the share panel's root view to ShareView.dismissFromClick, which starts the
 * animated dismissal.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.View;

class ShareDismissClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareDismissClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        shareView.dismissFromClick();
    }
}
