package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.layout entry of the same name. Renaming or removing a layout resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Layouts {
    public static final int psdk_fragments = R.layout.psdk_fragments;
    public static final int psdk_layout_multi_account_dialog = R.layout.psdk_layout_multi_account_dialog;
    public static final int psdk_multi_account = R.layout.psdk_multi_account;
    public static final int psdk_set_passwd = R.layout.psdk_set_passwd;
    public static final int psdk_verification_phone_entrance = R.layout.psdk_verification_phone_entrance;
}
