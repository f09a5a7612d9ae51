package common.passport.sdk.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.id entry of the same name. Renaming or removing a id resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Ids {
    public static final int jssdkWebview = R.id.jssdkWebview;
    public static final int phoneTitleLayout = R.id.phoneTitleLayout;
    public static final int rl_wv = R.id.rl_wv;
}
