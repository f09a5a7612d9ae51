package com.velreren.snsshare;

import com.iqiyi.snap.R;

/**
 * Layout resources of the share panel by name.
 */
public final class ShareLayouts {

    private ShareLayouts() {
    }

    public static final int main_player_share_entry = R.layout.main_player_share_entry;
    public static final int main_player_share_item = R.layout.main_player_share_item;
}
