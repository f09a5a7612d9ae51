/*
 * Maps a numeric route type to navigation. Type 1 opens value as a web URL. Type 2 opens the user
 * center for a user id, flagged when it is the signed-in user. Type 3 opens a feed detail deep
 * link. Any other type does nothing.
 */
package com.iqiyi.snap.common.activity;

import app.passport.PassportService;
import app.statistic.SourceInfo;
import app.webview.WebViewFragment;

import com.iqiyi.snap.ui.usercenter.UserCenterFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

public final class RouteDispatcher {

    public static void dispatchRoute(BaseActivity activity, int type, String value, SourceInfo sourceInfo) {
        switch (type) {
            case TYPE_USER_ID:
                // A non-numeric value throws NumberFormatException here and in the feed branch;
                // sourceInfo is read only in this branch.
                long id = Long.parseLong(value);
                UserCenterFragment.startUserCenter(activity, id, id==PassportService.getInstance().getUserIdLong(), sourceInfo.getPageId(), sourceInfo.getBlock(), sourceInfo.getRSeat());
                break;
            case TYPE_URL:
                WebViewFragment.openUrl(activity, value);
                break;
            case TYPE_FEED_ID:
                activity.openUri(DeepLinkUrls.feedDetailUrl(Long.parseLong(value)));
                break;
        }
    }

    private static final int TYPE_URL = 1;
    private static final int TYPE_USER_ID = 2;
    private static final int TYPE_FEED_ID = 3;

}
