package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.drawable entry of the same name. Renaming or removing a drawable resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class AccountDrawables {
    public static final int psdk_logout_progress_bg = R.drawable.psdk_logout_progress_bg;
    public static final int psdk_shape_dialog_bottom_cancel = R.drawable.psdk_shape_dialog_bottom_cancel;
}
