package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.layout entry of the same name. Renaming or removing a layout resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class AccountLayouts {
    public static final int psdk_load_data_exception = R.layout.psdk_load_data_exception;
    public static final int psdk_load_data_exception_hint = R.layout.psdk_load_data_exception_hint;
}
