package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.string entry of the same name, as the change-phone page reads them.
 */
public final class StringRes {
    public static final int psdk_bind_phone_number_reason_bindphone = R.string.psdk_bind_phone_number_reason_bindphone;
    public static final int psdk_inspect_change_phone = R.string.psdk_inspect_change_phone;
    public static final int psdk_loading_wait = R.string.psdk_loading_wait;
    public static final int psdk_mobile_verify_failed_and_enter_change_phone = R.string.psdk_mobile_verify_failed_and_enter_change_phone;
}
