package com.iqiyi.snap.ui.feed.widget;

/**
 * The channel ("wechat", "qq", ...) of the last share launched from a feed's share sheet in this
 * process; null until one is launched. The detail player shows its share hint only while it is empty.
 */
public class ShareState {
    public static String lastChannel;
}
