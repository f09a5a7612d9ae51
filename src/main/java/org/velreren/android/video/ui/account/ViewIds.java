package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.id entry of the same name. Renaming or removing a id resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class ViewIds {
    public static final int container = R.id.container;
    public static final int tv_qrverify_smslogin = R.id.tv_qrverify_smslogin;
    public static final int tv_qrverify_text = R.id.tv_qrverify_text;
    public static final int detail_line = R.id.detail_line;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_device_platform = R.id.iv_device_platform;
    public static final int iv_playing = R.id.iv_playing;
    public static final int iv_select = R.id.iv_select;
    public static final int rcv_add_trust = R.id.rcv_add_trust;
    public static final int rl_item_root = R.id.rl_item_root;
    public static final int tv_add = R.id.tv_add;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_device_name = R.id.tv_device_name;
    public static final int tv_device_platform = R.id.tv_device_platform;
    public static final int tv_hint = R.id.tv_hint;
    public static final int tv_last_login = R.id.tv_last_login;
    public static final int tv_last_visit = R.id.tv_last_visit;
    public static final int tv_login_out = R.id.tv_login_out;
    public static final int tv_platform = R.id.tv_platform;
}
