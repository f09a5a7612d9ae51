package common.passport.sdk.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.layout entry of the same name. Renaming or removing a layout resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Layouts {
    public static final int psdk_pwebview = R.layout.psdk_pwebview;
    public static final int psdk_pwebview_lite = R.layout.psdk_pwebview_lite;
}
