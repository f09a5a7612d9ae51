package app.passport.client.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.string entry of the same name. Renaming or removing a string resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Strings {
    public static final int psdk_sns_login_fail = R.string.psdk_sns_login_fail;
    public static final int psdk_sns_login_success = R.string.psdk_sns_login_success;
    public static final int psdk_sns_title_baidu = R.string.psdk_sns_title_baidu;
}
