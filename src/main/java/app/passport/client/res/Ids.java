package app.passport.client.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.id entry of the same name. Renaming or removing a id resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Ids {
    public static final int phoneTopMyAccountBack = R.id.phoneTopMyAccountBack;
    public static final int sapi_webview = R.id.sapi_webview;
}
