/*
 * Gathers the view ids that the account screens look up as plain int constants, so code in this
 * package can reach them through Ids. The class holds no state and no methods beyond these fields.
 * Each value is a generated resource id, so it is only meaningful with the layout that declares
 * that id and should not be saved across builds.
 */
package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.id entry of the same name. Renaming or removing a id resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Ids {
    public static final int cb_show_passwd = R.id.cb_show_passwd;
    public static final int et_passwd = R.id.et_passwd;
    public static final int et_verify_code = R.id.et_verify_code;
    public static final int img_delete_b = R.id.img_delete_b;
    public static final int pl_multi_account = R.id.pl_multi_account;
    /**
     * Most of the psdk_ ids from here on also appear in IdRes. Both copies read the same R.id
     * entry, so the two always hold the same value.
     */
    public static final int psdk_forbid_btn = R.id.psdk_forbid_btn;
    public static final int psdk_inspect_verify_layout = R.id.psdk_inspect_verify_layout;
    public static final int psdk_iv_cancel = R.id.psdk_iv_cancel;
    public static final int psdk_normal_verify_layout = R.id.psdk_normal_verify_layout;
    public static final int psdk_on_key_verify = R.id.psdk_on_key_verify;
    public static final int psdk_rv_forbid = R.id.psdk_rv_forbid;
    public static final int psdk_tv_change_accout = R.id.psdk_tv_change_accout;
    public static final int psdk_tv_protocol = R.id.psdk_tv_protocol;
    public static final int psdk_tv_secure_phonenum = R.id.psdk_tv_secure_phonenum;
    /**
     * tv_cancel is also copied in ViewIds and refers to the same R.id entry.
     */
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_multi_account_tip = R.id.tv_multi_account_tip;
    public static final int tv_newdevice_msg = R.id.tv_newdevice_msg;
    public static final int tv_no_longer_remind = R.id.tv_no_longer_remind;
    public static final int tv_phone = R.id.tv_phone;
    public static final int tv_prompt2 = R.id.tv_prompt2;
    public static final int tv_prompt3 = R.id.tv_prompt3;
    public static final int tv_resend = R.id.tv_resend;
    public static final int tv_setPwd_text = R.id.tv_setPwd_text;
    public static final int tv_skip = R.id.tv_skip;
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_submit2 = R.id.tv_submit2;
    /**
     * The last entries are not in alphabetical order. Of them, psdk_forbidden_layout,
     * psdk_mobile_verify_layout and psdk_tips repeat ids that IdRes also copies.
     */
    public static final int line_phone = R.id.line_phone;
    public static final int psdk_forbidden_layout = R.id.psdk_forbidden_layout;
    public static final int psdk_mobile_verify_layout = R.id.psdk_mobile_verify_layout;
    public static final int psdk_tips = R.id.psdk_tips;
    public static final int tv_modifypwd_phone = R.id.tv_modifypwd_phone;
    public static final int tv_modifypwd_text = R.id.tv_modifypwd_text;
}
