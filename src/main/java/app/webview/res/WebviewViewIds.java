package app.webview.res;

import com.iqiyi.snap.R;

/**
 * View ids inside the web container's dialogs (calendar subscription).
 */
public final class WebviewViewIds {

    public static final int phone_num_edittext = R.id.phone_num_edittext;

    private WebviewViewIds() {
    }
}
