package app.passport.sdk.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class StringRes {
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
}
