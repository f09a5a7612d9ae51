package org.velreren.android.video.ui.account;

/**
 * The pages that PhoneAccountActivity can show. A page is registered, opened and compared by the
 * ordinal of its constant, so the order here is only stable within one build.
 */
public enum PageType {
    LOGIN_PHONE,
    LOGIN_MAIL,
    LOGIN_SMS,
    LOGIN_REPWD,
    LOGIN_RESMS,
    LOGIN_RESNS,
    LOGIN_QR_CODE,
    LOGIN_MOBILE,
    VERIFY_QR_CODE,
    SNSLOGIN,
    REGISTER,
    BIND_PHONE_NUMBER,
    VERIFY_DEVICE,
    VERIFY_SMS_CODE,
    VERIFY_SMS_CODE2,
    VERIFY_DEVICE_H5,
    BIND_PHONE_H5,
    VERIFICATION_PHONE_ENTRANCE,
    INSPECT_SAFE_PAGE,
    VERIFY_EMAIL_CODE,
    SETTING_PWD,
    MODIFY_PWD_ENTRANCE,
    MODIFY_PWD_APPLY,
    MODIFY_PWD_EMAIL,
    MODIFY_PWD_PHONE,
    MODIFY_PWD_SENT,
    VERIFICATION_PHONE_SETPWD,
    UNDERLOGIN,
    BAIDU_LOGIN,
    EDIT_PERSONAL_INFO,
    EDIT_NICKNAME_INFO_PAGE,
    EDIT_SELFINTRO_PAGE,
    PRIMARYDEVICE,
    CHANGE_PHONE,
    PHONENUMBER,
    VERIFY_PHONE_NUM,
    ONLINE_DEVICE,
    ONLINE_DETAIL,
    PENDANT_UI_PAGE,
    YOUTH_APPEAL_PAGE,
    YOUTH_VERIFY_PAGE
}
