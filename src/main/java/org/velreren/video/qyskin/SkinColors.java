package org.velreren.video.qyskin;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.color entry of the same name.
 */
public final class SkinColors {
    public static final int title_bar_bg_color = R.color.title_bar_bg_color;
    public static final int tab_color = R.color.tab_color;
}
