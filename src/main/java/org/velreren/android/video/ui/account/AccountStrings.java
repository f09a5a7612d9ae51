/*
 * Gives code in this package int handles to string resources by copying each R.string id into a
 * public constant of the same name. The class holds no state and has no methods; callers use the
 * fields wherever a string resource id is expected, and the text behind each id comes from the
 * app's resources, not from this class.
 */
package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class AccountStrings {
    /**
     * Each value is a resource id, not text; passing it to a method that takes a string resource
     * id, such as Context.getString, resolves the text for the current configuration.
     */
    public static final int psdk_auth_canc = R.string.psdk_auth_canc;
    public static final int psdk_auth_err = R.string.psdk_auth_err;
    public static final int psdk_auth_exc = R.string.psdk_auth_exc;
    public static final int psdk_auth_ok = R.string.psdk_auth_ok;
    public static final int psdk_auth_package_sign_err = R.string.psdk_auth_package_sign_err;
    /**
     * Field names keep the exact case of their resource, as psdk_btn_OK shows, because each line
     * pairs a field with the R entry of the identical name.
     */
    public static final int psdk_btn_OK = R.string.psdk_btn_OK;
    public static final int psdk_cancel = R.string.psdk_cancel;
    public static final int psdk_frequent_operation_tip = R.string.psdk_frequent_operation_tip;
    public static final int psdk_frequent_operation_try_later = R.string.psdk_frequent_operation_try_later;
    public static final int psdk_inspect_pwd_level3 = R.string.psdk_inspect_pwd_level3;
    public static final int psdk_loading_wait = R.string.psdk_loading_wait;
    public static final int psdk_login_failure = R.string.psdk_login_failure;
    public static final int psdk_login_success = R.string.psdk_login_success;
    public static final int psdk_logout_relogin = R.string.psdk_logout_relogin;
    public static final int psdk_mobile_login_failed = R.string.psdk_mobile_login_failed;
    public static final int psdk_modify_phone_num_title = R.string.psdk_modify_phone_num_title;
    public static final int psdk_multieditinfo_exit_y = R.string.psdk_multieditinfo_exit_y;
    /**
     * Distinct R entries have distinct ids, so two fields whose texts happen to match still hold
     * different values; comparing fields compares resources, not strings.
     */
    public static final int psdk_net_err = R.string.psdk_net_err;
    public static final int psdk_once_login = R.string.psdk_once_login;
    public static final int psdk_phone_email_register_vcodesuccess = R.string.psdk_phone_email_register_vcodesuccess;
    public static final int psdk_phone_my_account_bind_fail = R.string.psdk_phone_my_account_bind_fail;
    public static final int psdk_phone_my_account_bind_success = R.string.psdk_phone_my_account_bind_success;
    public static final int psdk_phone_my_account_cancel = R.string.psdk_phone_my_account_cancel;
    public static final int psdk_phone_my_account_reg_success = R.string.psdk_phone_my_account_reg_success;
    public static final int psdk_phone_my_account_unbind_fail = R.string.psdk_phone_my_account_unbind_fail;
    public static final int psdk_phone_my_account_unbind_success = R.string.psdk_phone_my_account_unbind_success;
    public static final int psdk_please_verify_phone = R.string.psdk_please_verify_phone;
    public static final int psdk_primary_device_change = R.string.psdk_primary_device_change;
    public static final int psdk_sms_over_limit_tips = R.string.psdk_sms_over_limit_tips;
    public static final int psdk_sns_title_baidu = R.string.psdk_sns_title_baidu;
    public static final int psdk_sns_title_huawei = R.string.psdk_sns_title_huawei;
    public static final int psdk_sns_title_qq = R.string.psdk_sns_title_qq;
    public static final int psdk_sns_title_weibo = R.string.psdk_sns_title_weibo;
    public static final int psdk_sns_title_xiaomi = R.string.psdk_sns_title_xiaomi;
    public static final int psdk_tips_network_fail_and_try = R.string.psdk_tips_network_fail_and_try;
    public static final int psdk_tips_saving = R.string.psdk_tips_saving;
    public static final int psdk_user_lose_efficacy = R.string.psdk_user_lose_efficacy;
    public static final int psdk_verification_phone_entrance_title = R.string.psdk_verification_phone_entrance_title;
    public static final int psdk_verify_phone_by_law = R.string.psdk_verify_phone_by_law;
    /**
     * Order carries no meaning: from here on the entries are no longer alphabetical, and since
     * every use goes through the field name, where a line sits does not matter.
     */
    public static final int psdk_sns_title_facebook = R.string.psdk_sns_title_facebook;
    public static final int psdk_sns_title_zfb = R.string.psdk_sns_title_zfb;
    public static final int psdk_sns_title_google = R.string.psdk_sns_title_google;
    public static final int psdk_weixin_dialog_msg_no_weixin_app = R.string.psdk_weixin_dialog_msg_no_weixin_app;
    public static final int psdk_weixin_dialog_msg_weixin_not_support = R.string.psdk_weixin_dialog_msg_weixin_not_support;
    public static final int psdk_on_loading = R.string.psdk_on_loading;
    /**
     * The three psdk_default_protocol_witi_ fields differ only in their last name part; this class
     * does no choosing, so picking the right one is left to the caller.
     */
    public static final int psdk_default_protocol_witi_cmcc = R.string.psdk_default_protocol_witi_cmcc;
    public static final int psdk_default_protocol_witi_ctcc = R.string.psdk_default_protocol_witi_ctcc;
    public static final int psdk_default_protocol_witi_cucc = R.string.psdk_default_protocol_witi_cucc;
    public static final int psdk_mobile_verify_failed_and_change_way = R.string.psdk_mobile_verify_failed_and_change_way;
    public static final int psdk_modify_pwd_entrance_email_full = R.string.psdk_modify_pwd_entrance_email_full;
    public static final int psdk_modify_pwd_entrance_noemail = R.string.psdk_modify_pwd_entrance_noemail;
    public static final int psdk_modify_pwd_entrance_phone_full = R.string.psdk_modify_pwd_entrance_phone_full;
    public static final int psdk_modify_pwd_entrance_text = R.string.psdk_modify_pwd_entrance_text;
    public static final int psdk_modify_pwd_phone_bind = R.string.psdk_modify_pwd_phone_bind;
}
