/*
 * Gathers forty-four string ids of the passport pages as public int fields. Without an import, R
 * resolves to passport.res.R of this package, not to the com.iqiyi.snap.R that
 * passport.resource.StringRes reads.
 */
package passport.res;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class StringRes {
    /**
     * From here to psdk_verify_phone_by_law the entries run in name order. psdk_auth_err, and
     * psdk_half_info_enter_sdcard below, also exist in passport.resource.StringRes, so the
     * StringRes a caller imports decides which R class the id is taken from.
     */
    public static final int psdk_auth_err = R.string.psdk_auth_err;
    /**
     * A field name repeats its resource name exactly, upper case included, so psdk_btn_OK has to
     * stay spelled as the string resource is.
     */
    public static final int psdk_btn_OK = R.string.psdk_btn_OK;
    public static final int psdk_btn_cancel = R.string.psdk_btn_cancel;
    public static final int psdk_frequent_operation_tip = R.string.psdk_frequent_operation_tip;
    public static final int psdk_frequent_operation_try_later = R.string.psdk_frequent_operation_try_later;
    public static final int psdk_half_info_day_cant_set_future = R.string.psdk_half_info_day_cant_set_future;
    public static final int psdk_half_info_edit_num_count = R.string.psdk_half_info_edit_num_count;
    public static final int psdk_half_info_enter_sdcard = R.string.psdk_half_info_enter_sdcard;
    public static final int psdk_half_info_month_cant_set_future = R.string.psdk_half_info_month_cant_set_future;
    public static final int psdk_half_info_nickname_within_number = R.string.psdk_half_info_nickname_within_number;
    public static final int psdk_half_info_save_success = R.string.psdk_half_info_save_success;
    public static final int psdk_half_info_year_cant_set_future = R.string.psdk_half_info_year_cant_set_future;
    public static final int psdk_loading_wait = R.string.psdk_loading_wait;
    public static final int psdk_net_err = R.string.psdk_net_err;
    public static final int psdk_phone_my_account_cancel = R.string.psdk_phone_my_account_cancel;
    public static final int psdk_phone_my_account_mustchangepsw0 = R.string.psdk_phone_my_account_mustchangepsw0;
    public static final int psdk_please_verify_phone = R.string.psdk_please_verify_phone;
    public static final int psdk_tips_network_fail_and_try = R.string.psdk_tips_network_fail_and_try;
    public static final int psdk_tips_upload_avator_failure = R.string.psdk_tips_upload_avator_failure;
    public static final int psdk_tips_upload_avator_success = R.string.psdk_tips_upload_avator_success;
    public static final int psdk_verification_phone_entrance_title = R.string.psdk_verification_phone_entrance_title;
    public static final int psdk_verify_phone_by_law = R.string.psdk_verify_phone_by_law;
    /**
     * A second name-ordered run starts here, so the list as a whole is not sorted; before adding
     * an entry, search both runs, because a second field with the same name would not compile.
     */
    public static final int psdk_account_as_primary_device = R.string.psdk_account_as_primary_device;
    public static final int psdk_account_phonenumber_root = R.string.psdk_account_phonenumber_root;
    public static final int psdk_continue_close = R.string.psdk_continue_close;
    public static final int psdk_delete_device = R.string.psdk_delete_device;
    public static final int psdk_delete_device_continue = R.string.psdk_delete_device_continue;
    public static final int psdk_delete_device_fail = R.string.psdk_delete_device_fail;
    public static final int psdk_delete_device_success = R.string.psdk_delete_device_success;
    public static final int psdk_delete_device_warn = R.string.psdk_delete_device_warn;
    public static final int psdk_device_as_primary_device = R.string.psdk_device_as_primary_device;
    public static final int psdk_keep_on = R.string.psdk_keep_on;
    public static final int psdk_logout_finger_success = R.string.psdk_logout_finger_success;
    public static final int psdk_phone_my_account_primarydevice_bindbtn = R.string.psdk_phone_my_account_primarydevice_bindbtn;
    public static final int psdk_phone_my_account_primarydevice_onlybind = R.string.psdk_phone_my_account_primarydevice_onlybind;
    public static final int psdk_primary_device_is = R.string.psdk_primary_device_is;
    public static final int psdk_primary_device_is_current = R.string.psdk_primary_device_is_current;
    public static final int psdk_primarydevice_close_warn = R.string.psdk_primarydevice_close_warn;
    public static final int psdk_primarydevice_closed = R.string.psdk_primarydevice_closed;
    public static final int psdk_primarydevice_opened = R.string.psdk_primarydevice_opened;
    public static final int psdk_protect_close_failed = R.string.psdk_protect_close_failed;
    public static final int psdk_protect_close_warn = R.string.psdk_protect_close_warn;
    public static final int psdk_protect_closed = R.string.psdk_protect_closed;
    public static final int psdk_this_by_account_occupy = R.string.psdk_this_by_account_occupy;
}
