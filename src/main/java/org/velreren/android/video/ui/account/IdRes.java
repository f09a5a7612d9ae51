package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.id entry of the same name, as the change-phone page reads them.
 */
public final class IdRes {
    public static final int psdk_forbid_btn = R.id.psdk_forbid_btn;
    public static final int psdk_forbidden_layout = R.id.psdk_forbidden_layout;
    public static final int psdk_mobile_verify_layout = R.id.psdk_mobile_verify_layout;
    public static final int psdk_normal_verify_layout = R.id.psdk_normal_verify_layout;
    public static final int psdk_on_key_verify = R.id.psdk_on_key_verify;
    public static final int psdk_tips = R.id.psdk_tips;
    public static final int psdk_tv_change_accout = R.id.psdk_tv_change_accout;
    public static final int psdk_tv_protocol = R.id.psdk_tv_protocol;
    public static final int psdk_tv_secure_phonenum = R.id.psdk_tv_secure_phonenum;
}
