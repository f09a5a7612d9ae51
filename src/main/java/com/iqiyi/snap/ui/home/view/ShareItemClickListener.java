/*
 * Handles a tap on one share entry. It builds share parameters from the loaded bean and the
 * sheet's title, opens the share launcher and closes the sheet.
 */
package com.iqiyi.snap.ui.home.view;

import com.iqiyi.snap.ui.feed.widget.ShareState;
import android.view.View;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.ui.home.bean.ClickableItem;
import com.iqiyi.snap.ui.home.bean.FeedShareBean;
import com.velreren.share.core.ShareLauncher;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.velreren.share.bean.ShareParams;

class ShareItemClickListener implements View.OnClickListener {
    final FeedShareView shareView;
    final ClickableItem item;
    final FeedShareBean bean;

    ShareItemClickListener(FeedShareView shareView, ClickableItem item, FeedShareBean bean) {
        this.shareView = shareView;
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the sheet's status is anything other than Shown.
        if (shareView.getStatus() != BaseView.ViewStatus.Shown) return;
        if (item.getHint().equals("wechat") || item.getHint().equals("wechat_pyq")) {
            // Only the "wechat" and "wechat_pyq" hints raise the sharing flag; other hints leave
            // it as it was.
            shareView.sharing = true;
        }
        ShareState.lastChannel = item.getHint();
        // The description is a fixed string resource, not the feed's own description. The image
        // and link come from the bean. The result listener clears sharing on the main thread 300
        // ms after any result, whatever its status.
        final ShareParams params = new ShareParams.Builder()
                .title(shareView.title)
                .description(shareView.getContext().getResources().getString(R.string.share_sub_title))
                .imgUrl(bean.data.coverUrl)
                .url(bean.data.h5Url)
                .shareType("webpage")
                .platfrom(item.getHint())
                .shareResultListener((status, message) -> AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run () {
                        shareView.sharing = false;
                    }
                }, 300, TimeUnit.MILLISECONDS))
                .build();

        // Launches with the application context and dismisses the sheet immediately, without
        // waiting for the share result.
        ShareLauncher.open(SnapApplication.getInstance(), params);
        shareView.dismissShare();
    }
}
