/*
 * Names the view ids of the share panel's layouts, with values read from the app's R class. The
 * private constructor stops instances.
 */
package com.velreren.snsshare;

import com.iqiyi.snap.R;

/**
 * Id resources of the share panel by name.
 */
public final class ShareIds {

    private ShareIds() {
    }

    public static final int gv_share = R.id.gv_share;
    public static final int dialog_cancel = R.id.dialog_cancel;
    public static final int tex_left_title = R.id.tex_left_title;
    public static final int dialog_sub_title = R.id.dialog_sub_title;
    public static final int tv_share_item = R.id.tv_share_item;
}
