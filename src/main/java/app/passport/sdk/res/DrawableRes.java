package app.passport.sdk.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.drawable entry of the same name. Renaming or removing a drawable resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class DrawableRes {
    public static final int psdk_editinfo_progress_bg = R.drawable.psdk_editinfo_progress_bg;
    public static final int psdk_editinfo_progress_bg_green = R.drawable.psdk_editinfo_progress_bg_green;
    public static final int psdk_half_info_upload_img = R.drawable.psdk_half_info_upload_img;
}
