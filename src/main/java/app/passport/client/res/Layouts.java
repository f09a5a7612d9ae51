package app.passport.client.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.layout entry of the same name. Renaming or removing a layout resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class Layouts {
    public static final int psdk_layout_sapi_webview = R.layout.psdk_layout_sapi_webview;
    public static final int psdk_layout_sapi_webview_money = R.layout.psdk_layout_sapi_webview_money;
    public static final int psdk_load_data_exception = R.layout.psdk_load_data_exception;
    public static final int psdk_load_data_exception_hint = R.layout.psdk_load_data_exception_hint;
}
