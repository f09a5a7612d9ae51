package app.passport.sdk.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class StringRes {
    public static final int psdk_pendant_exit = R.string.psdk_pendant_exit;
    public static final int psdk_pendant_exit_y = R.string.psdk_pendant_exit_y;
    public static final int psdk_pendant_exit_btn = R.string.psdk_pendant_exit_btn;
    public static final int psdk_obtain_pendant_list = R.string.psdk_obtain_pendant_list;
    public static final int psdk_complete_user_info_and_get_vip = R.string.psdk_complete_user_info_and_get_vip;
    public static final int psdk_edit_info_birth_and_gender = R.string.psdk_edit_info_birth_and_gender;
    public static final int psdk_edit_info_birthday = R.string.psdk_edit_info_birthday;
    public static final int psdk_edit_info_edit_again = R.string.psdk_edit_info_edit_again;
    public static final int psdk_edit_info_get_now = R.string.psdk_edit_info_get_now;
    public static final int psdk_edit_info_ignore = R.string.psdk_edit_info_ignore;
    public static final int psdk_edit_info_leave = R.string.psdk_edit_info_leave;
    public static final int psdk_edit_info_male = R.string.psdk_edit_info_male;
    public static final int psdk_edit_info_sex = R.string.psdk_edit_info_sex;
    public static final int psdk_edit_info_success_obtain_vip = R.string.psdk_edit_info_success_obtain_vip;
    public static final int psdk_edit_info_uid = R.string.psdk_edit_info_uid;
    public static final int psdk_edit_info_zero = R.string.psdk_edit_info_zero;
    public static final int psdk_editinfo_cur_process = R.string.psdk_editinfo_cur_process;
    public static final int psdk_editinfo_good_name_hint = R.string.psdk_editinfo_good_name_hint;
    public static final int psdk_editinfo_intro_hint = R.string.psdk_editinfo_intro_hint;
    public static final int psdk_half_info_day_cant_set_future = R.string.psdk_half_info_day_cant_set_future;
    public static final int psdk_half_info_month_cant_set_future = R.string.psdk_half_info_month_cant_set_future;
    public static final int psdk_half_info_nickname_must_be_legal = R.string.psdk_half_info_nickname_must_be_legal;
    public static final int psdk_half_info_save_failed = R.string.psdk_half_info_save_failed;
    public static final int psdk_half_info_save_success = R.string.psdk_half_info_save_success;
    public static final int psdk_half_info_year_cant_set_future = R.string.psdk_half_info_year_cant_set_future;
    public static final int psdk_intro_max = R.string.psdk_intro_max;
    public static final int psdk_loading_wait = R.string.psdk_loading_wait;
    public static final int psdk_multieditinfo_exit = R.string.psdk_multieditinfo_exit;
    public static final int psdk_multieditinfo_exit_n = R.string.psdk_multieditinfo_exit_n;
    public static final int psdk_multieditinfo_exit_y = R.string.psdk_multieditinfo_exit_y;
    public static final int psdk_net_err = R.string.psdk_net_err;
    public static final int psdk_phone_loading_data_waiting = R.string.psdk_phone_loading_data_waiting;
    public static final int psdk_phone_my_account_is_save = R.string.psdk_phone_my_account_is_save;
    public static final int psdk_phone_my_account_not_save = R.string.psdk_phone_my_account_not_save;
    public static final int psdk_phone_my_account_reg_success = R.string.psdk_phone_my_account_reg_success;
    public static final int psdk_phone_my_account_save = R.string.psdk_phone_my_account_save;
    public static final int psdk_tips_saving = R.string.psdk_tips_saving;
    public static final int psdk_tips_upload_avator_failure = R.string.psdk_tips_upload_avator_failure;
    public static final int psdk_tips_upload_avator_going = R.string.psdk_tips_upload_avator_going;
    public static final int psdk_tips_upload_avator_success = R.string.psdk_tips_upload_avator_success;
    public static final int psdk_account_phonenumber_modify = R.string.psdk_account_phonenumber_modify;
    public static final int psdk_account_primarydevice_benji = R.string.psdk_account_primarydevice_benji;
    public static final int psdk_account_primarydevice_setsuccuss = R.string.psdk_account_primarydevice_setsuccuss;
    public static final int psdk_account_primarydevice_setsuccuss_edit = R.string.psdk_account_primarydevice_setsuccuss_edit;
    public static final int psdk_account_primarydevice_setsuccusstext = R.string.psdk_account_primarydevice_setsuccusstext;
    public static final int psdk_account_primarydevice_setsuccusstext_edit = R.string.psdk_account_primarydevice_setsuccusstext_edit;
    public static final int psdk_add_verify_device_tips = R.string.psdk_add_verify_device_tips;
    public static final int psdk_half_info_select_birth_title = R.string.psdk_half_info_select_birth_title;
    public static final int psdk_last_login = R.string.psdk_last_login;
    public static final int psdk_last_visit = R.string.psdk_last_visit;
    public static final int psdk_logout = R.string.psdk_logout;
    public static final int psdk_logout_device_tip = R.string.psdk_logout_device_tip;
    public static final int psdk_logout_failed = R.string.psdk_logout_failed;
    public static final int psdk_logout_success = R.string.psdk_logout_success;
    public static final int psdk_logout_tip = R.string.psdk_logout_tip;
    public static final int psdk_modify_pwd_emailsent_resend = R.string.psdk_modify_pwd_emailsent_resend;
    public static final int psdk_offline = R.string.psdk_offline;
    public static final int psdk_online = R.string.psdk_online;
    public static final int psdk_online_detail = R.string.psdk_online_detail;
    public static final int psdk_phone_my_account_cancel = R.string.psdk_phone_my_account_cancel;
    public static final int psdk_phone_my_account_primarydevice_cantset = R.string.psdk_phone_my_account_primarydevice_cantset;
    public static final int psdk_phone_my_account_primarydevice_danger = R.string.psdk_phone_my_account_primarydevice_danger;
    public static final int psdk_please_enter_corrent_name = R.string.psdk_please_enter_corrent_name;
    public static final int psdk_please_enter_corrent_phone_num = R.string.psdk_please_enter_corrent_phone_num;
    public static final int psdk_please_enter_corrent_tail_identity = R.string.psdk_please_enter_corrent_tail_identity;
    public static final int psdk_please_upload_pic = R.string.psdk_please_upload_pic;
    public static final int psdk_primary_device = R.string.psdk_primary_device;
    public static final int psdk_resend_count = R.string.psdk_resend_count;
    public static final int psdk_sms_sended = R.string.psdk_sms_sended;
    public static final int psdk_tips_network_fail_and_try = R.string.psdk_tips_network_fail_and_try;
    public static final int psdk_upload_again = R.string.psdk_upload_again;
    public static final int psdk_youth_identity_card_id_tail8 = R.string.psdk_youth_identity_card_id_tail8;
    public static final int psdk_auth_err = R.string.psdk_auth_err;
    public static final int psdk_auth_ok = R.string.psdk_auth_ok;
    public static final int psdk_btn_OK = R.string.psdk_btn_OK;
    public static final int psdk_frequent_operation_tip = R.string.psdk_frequent_operation_tip;
    public static final int psdk_loading_login = R.string.psdk_loading_login;
    public static final int psdk_login_authorization_newdevice = R.string.psdk_login_authorization_newdevice;
    public static final int psdk_login_authorization_phoneweb = R.string.psdk_login_authorization_phoneweb;
}
