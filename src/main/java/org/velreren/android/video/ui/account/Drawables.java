package org.velreren.android.video.ui.account;

/**
 * Each field copies the R.drawable entry of the same name. Renaming or removing a drawable resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Drawables {
    public static final int psdk_multi_account_mark = R.drawable.psdk_multi_account_mark;
}
