/*
 * Names the icon drawables of the share panel, one per share target, with values read from the
 * app's R class. The private constructor stops instances.
 */
package com.velreren.snsshare;

import com.iqiyi.snap.R;

/**
 * Drawable resources of the share panel by name.
 */
public final class ShareDrawables {

    private ShareDrawables() {
    }

    /**
     * Each value is the id that the resource build assigns to the drawable, and a renamed drawable
     * breaks compilation here.
     */
    public static final int share_sdk_login_wx = R.drawable.share_sdk_login_wx;
    public static final int share_sdk_login_pyq = R.drawable.share_sdk_login_pyq;
    public static final int share_sdk_login_sina = R.drawable.share_sdk_login_sina;
    public static final int share_sdk_login_qq = R.drawable.share_sdk_login_qq;
    public static final int share_sdk_login_qzone = R.drawable.share_sdk_login_qzone;
    public static final int share_sdk_login_pp = R.drawable.share_sdk_login_pp;
    public static final int share_sdk_login_link = R.drawable.share_sdk_login_link;
}
