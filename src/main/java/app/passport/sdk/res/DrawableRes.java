package app.passport.sdk.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.drawable entry of the same name. Renaming or removing a drawable resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class DrawableRes {
    public static final int psdk_pendant_choose = R.drawable.psdk_pendant_choose;
    public static final int psdk_no_pendant = R.drawable.psdk_no_pendant;
    public static final int psdk_to_load_pendant = R.drawable.psdk_to_load_pendant;
    public static final int psdk_editinfo_progress_bg = R.drawable.psdk_editinfo_progress_bg;
    public static final int psdk_editinfo_progress_bg_green = R.drawable.psdk_editinfo_progress_bg_green;
    public static final int psdk_half_info_upload_img = R.drawable.psdk_half_info_upload_img;
    public static final int psdk_icon_interflow = R.drawable.psdk_icon_interflow;
    public static final int psdk_login_authorization_phone = R.drawable.psdk_login_authorization_phone;
    public static final int psdk_login_authorization_tv = R.drawable.psdk_login_authorization_tv;
    public static final int psdk_login_authorization_pc = R.drawable.psdk_login_authorization_pc;
}
