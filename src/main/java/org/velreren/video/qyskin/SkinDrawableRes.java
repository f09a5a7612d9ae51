/*
 * Collects eight drawable resource ids for skin code; each is an id to hand to Resources or a view
 * setter, not a loaded image.
 */
package org.velreren.video.qyskin;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.drawable entry of the same name.
 */
public final class SkinDrawableRes {
    public static final int category_filter_icon_new = R.drawable.category_filter_icon_new;
    public static final int phone_title_bar_back_normal = R.drawable.phone_title_bar_back_normal;
    public static final int phone_title_bar_back_normal_new = R.drawable.phone_title_bar_back_normal_new;
    /**
     * Dark and light variants are separate ids, and choosing between them is left to the caller.
     */
    public static final int title_bar_back_bg_dark = R.drawable.title_bar_back_bg_dark;
    public static final int title_bar_back_bg_light = R.drawable.title_bar_back_bg_light;
    public static final int title_bar_search_new = R.drawable.title_bar_search_new;
    public static final int titlebar_gradient_bg = R.drawable.titlebar_gradient_bg;
    public static final int titlebar_gradient_opacity_bg = R.drawable.titlebar_gradient_opacity_bg;
}
