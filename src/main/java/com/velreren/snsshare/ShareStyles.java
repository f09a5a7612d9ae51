package com.velreren.snsshare;

import com.iqiyi.snap.R;

/**
 * Style resources of the share panel by name.
 */
public final class ShareStyles {

    private ShareStyles() {
    }

    public static final int AreaChooseDialog = R.style.AreaChooseDialog;
}
