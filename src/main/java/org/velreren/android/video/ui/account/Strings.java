/*
 * Gathers the string resource ids that the account screens use for messages, button labels and
 * dialog texts, as int constants read through Strings. A value here is an id, not text: it has to
 * be resolved through a Context's resources before it is shown. Like every generated resource id,
 * it can differ from one build to the next, so code should store the field name rather than the
 * number.
 */
package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Strings {
    public static final int psdk_btn_OK = R.string.psdk_btn_OK;
    /**
     * psdk_loading_wait and psdk_mobile_verify_failed_and_enter_change_phone are also copied in
     * StringRes. Each pair reads the same R.string entry, so the two copies always hold the same
     * id.
     */
    public static final int psdk_loading_wait = R.string.psdk_loading_wait;
    public static final int psdk_mobile_verify_failed_and_enter_change_phone = R.string.psdk_mobile_verify_failed_and_enter_change_phone;
    /**
     * This password-length message and psdk_phone_my_account_reg_phone_pwd_too_short further down
     * are separate resources. Editing the text of one leaves the other unchanged.
     */
    public static final int psdk_modify_pwd_apply_pwd_length = R.string.psdk_modify_pwd_apply_pwd_length;
    public static final int psdk_modify_pwd_emailsent_resend = R.string.psdk_modify_pwd_emailsent_resend;
    public static final int psdk_phone_email_register_vcodesuccess = R.string.psdk_phone_email_register_vcodesuccess;
    /**
     * The bind fail and success messages are distinct resources, so each outcome can show its own
     * text.
     */
    public static final int psdk_phone_my_account_bind_fail = R.string.psdk_phone_my_account_bind_fail;
    public static final int psdk_phone_my_account_bind_success = R.string.psdk_phone_my_account_bind_success;
    public static final int psdk_phone_my_account_reg_phone_pwd_too_short = R.string.psdk_phone_my_account_reg_phone_pwd_too_short;
    public static final int psdk_phone_my_account_reg_success = R.string.psdk_phone_my_account_reg_success;
    public static final int psdk_phone_my_account_unbind_success = R.string.psdk_phone_my_account_unbind_success;
    public static final int psdk_phone_my_account_vip_festival = R.string.psdk_phone_my_account_vip_festival;
    public static final int psdk_resend_count = R.string.psdk_resend_count;
    public static final int psdk_sms_over_limit_tips = R.string.psdk_sms_over_limit_tips;
    public static final int psdk_sms_sended = R.string.psdk_sms_sended;
    public static final int psdk_tips_binding = R.string.psdk_tips_binding;
    public static final int psdk_tips_network_fail_and_try = R.string.psdk_tips_network_fail_and_try;
    public static final int psdk_use_account_login = R.string.psdk_use_account_login;
    /**
     * From here on the entries no longer follow alphabetical order. Code finds a constant only by
     * its field name, so a new one can be added anywhere in the class.
     */
    public static final int psdk_account_changephone_setsuccuss = R.string.psdk_account_changephone_setsuccuss;
    public static final int psdk_account_verify_phone = R.string.psdk_account_verify_phone;
    public static final int psdk_bind_phone_number_get_verify_code = R.string.psdk_bind_phone_number_get_verify_code;
    public static final int psdk_login_success = R.string.psdk_login_success;
    public static final int psdk_modify_pwd_emailsent_retip = R.string.psdk_modify_pwd_emailsent_retip;
    public static final int psdk_modify_pwd_emailsent_text2 = R.string.psdk_modify_pwd_emailsent_text2;
    public static final int psdk_phone_my_account_primarydevice_mustverify = R.string.psdk_phone_my_account_primarydevice_mustverify;
    public static final int psdk_phone_my_account_vcode_success = R.string.psdk_phone_my_account_vcode_success;
    /**
     * The verify-device dialog takes its two choices, its confirm button and its title from four
     * separate strings declared together here.
     */
    public static final int psdk_phone_my_account_verify_device_dialog_choice1 = R.string.psdk_phone_my_account_verify_device_dialog_choice1;
    public static final int psdk_phone_my_account_verify_device_dialog_choice2 = R.string.psdk_phone_my_account_verify_device_dialog_choice2;
    public static final int psdk_phone_my_account_verify_device_dialog_confirm = R.string.psdk_phone_my_account_verify_device_dialog_confirm;
    public static final int psdk_phone_my_account_verify_device_dialog_title = R.string.psdk_phone_my_account_verify_device_dialog_title;
    public static final int psdk_verify_security_tip_qr = R.string.psdk_verify_security_tip_qr;
    public static final int psdk_verify_security_title = R.string.psdk_verify_security_title;
    public static final int psdk_phone_my_account_no_sms_tip = R.string.psdk_phone_my_account_no_sms_tip;
}
