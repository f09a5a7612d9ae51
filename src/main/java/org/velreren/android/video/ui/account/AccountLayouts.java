package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.layout entry of the same name. Renaming or removing a layout resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class AccountLayouts {
    public static final int psdk_load_data_exception = R.layout.psdk_load_data_exception;
    public static final int psdk_load_data_exception_hint = R.layout.psdk_load_data_exception_hint;
    public static final int psdk_modifypwd_entrance = R.layout.psdk_modifypwd_entrance;
    public static final int psdk_modify_pwd_verify_phone_layout = R.layout.psdk_modify_pwd_verify_phone_layout;
    public static final int psdk_verify_email_code = R.layout.psdk_verify_email_code;
    public static final int psdk_verify_qr = R.layout.psdk_verify_qr;
}
