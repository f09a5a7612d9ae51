package app.passport.theme;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.style entry of the same name. Renaming or removing a style resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Styles {
    public static final int psdk_add_trust_dialog = R.style.psdk_add_trust_dialog;
    public static final int psdk_Theme_dialog = R.style.psdk_Theme_dialog;
}
