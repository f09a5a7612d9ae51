package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class PsdkStrings {
    public static final int psdk_phone_register = R.string.psdk_phone_register;
}
