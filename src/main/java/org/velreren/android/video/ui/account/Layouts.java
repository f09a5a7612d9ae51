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
    public static final int psdk_add_trust_device_dialog = R.layout.psdk_add_trust_device_dialog;
    public static final int psdk_add_trust_device_item_new = R.layout.psdk_add_trust_device_item_new;
    public static final int psdk_device_detail_item = R.layout.psdk_device_detail_item;
    public static final int psdk_verify_device = R.layout.psdk_verify_device;
}
