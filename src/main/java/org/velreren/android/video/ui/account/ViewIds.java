package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.id entry of the same name. Renaming or removing a id resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class ViewIds {
    public static final int container = R.id.container;
    public static final int tv_qrverify_smslogin = R.id.tv_qrverify_smslogin;
    public static final int tv_qrverify_text = R.id.tv_qrverify_text;
}
