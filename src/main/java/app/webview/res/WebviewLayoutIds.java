package app.webview.res;

import com.iqiyi.snap.R;

/**
 * Layout ids of the web container's dialogs (calendar subscription).
 */
public final class WebviewLayoutIds {

    public static final int dialog_input_phone_num = R.layout.dialog_input_phone_num;

    private WebviewLayoutIds() {
    }
}
