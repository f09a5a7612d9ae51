package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.layout entry of the same name, as the change-phone page reads them.
 */
public final class LayoutRes {
    public static final int psdk_bind_phone_new = R.layout.psdk_bind_phone_new;
}
