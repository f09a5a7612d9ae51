/*
 * Copies the loaded bean's h5Url to the clipboard, closes the share sheet, then shows a toast. The
 * bean comes from a response FeedShareView has already validated, so its data is non-null.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.ui.home.bean.FeedShareBean;
import com.iqiyi.snap.utils.SystemUtil;

class ShareCopyClickListener implements View.OnClickListener {
    final FeedShareView shareView;
    final FeedShareBean bean;

    ShareCopyClickListener(FeedShareView shareView, FeedShareBean bean) {
        this.shareView = shareView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        SystemUtil.copyToClipboard(bean.data.h5Url);
        shareView.dismissShare();
        ReflectiveToast.makeToast(shareView.getContext(), R.string.share_copy_toast).show();
    }
}
