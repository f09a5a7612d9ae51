package org.velreren.android.video.ui.account;

/**
 * The icons of the lite login ways. Each field copies the R.drawable entry of the same name.
 */
public final class NativeActionRegistry {
    public static final int psdk_lite_login_iqiyi = R.drawable.psdk_lite_login_iqiyi;
    public static final int psdk_lite_share_login_wx = R.drawable.psdk_lite_share_login_wx;
    public static final int psdk_lite_share_login_qq = R.drawable.psdk_lite_share_login_qq;
    public static final int psdk_lite_share_login_sina = R.drawable.psdk_lite_share_login_sina;
    public static final int psdk_lite_share_login_baidu = R.drawable.psdk_lite_share_login_baidu;
    public static final int psdk_lite_share_login_qr = R.drawable.psdk_lite_share_login_qr;
    public static final int psdk_lite_share_login_email = R.drawable.psdk_lite_share_login_email;
}
