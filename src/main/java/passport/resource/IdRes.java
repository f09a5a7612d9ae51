package passport.resource;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.id entry of the same name. Renaming or removing a id resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class IdRes {
    public static final int psdk_half_info_images_left = R.id.psdk_half_info_images_left;
    public static final int psdk_half_info_images_right = R.id.psdk_half_info_images_right;
}
