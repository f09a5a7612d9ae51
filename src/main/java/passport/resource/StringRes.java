package passport.resource;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class StringRes {
    public static final int psdk_auth_err = R.string.psdk_auth_err;
    public static final int psdk_half_info_enter_sdcard = R.string.psdk_half_info_enter_sdcard;
}
