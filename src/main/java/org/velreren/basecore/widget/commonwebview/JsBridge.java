/*
 * Base class for the object a WebView exposes to page JavaScript. invoke, marked
 * @JavascriptInterface, is the entry point, and bitmapToBase64 is a static helper that turns a
 * Bitmap into text. invoke only logs unless both context and jsHandler are set. This class never
 * assigns them, so they come from a subclass or other code in the package. The string passed from
 * JavaScript is parsed as a JSON object before the handler is consulted.
 */
package org.velreren.basecore.widget.commonwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.commonwebview.helper.WebLogReporter;
import org.velreren.basecore.widget.commonwebview.helper.WebViewDebugUtils;
import com.velreren.baselib.utils.misc.DateUtils;
import com.iqiyi.snap.common.Logger;

public abstract class JsBridge {
    protected final String logTag = "CommonJsBridge";
    private static final boolean sdkAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private static final String[] dataColumns = { MediaStore.Images.ImageColumns.DATA };
    protected Context context;
    protected JsHandler jsHandler;

    /**
     * Compresses the bitmap as JPEG at quality 100 and Base64-encodes the bytes without line
     * breaks. Returns null for a null bitmap or after an IOException.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;

        ByteArrayOutputStream baos = null;

        try {

            if (bitmap != null) {

                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);



                baos.flush();

                baos.close();



                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();

                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                if (baos != null) {

                    baos.flush();

                    baos.close();

                }

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return result;

    }

    /**
     * Returns null for a null argument or for text that is not a JSON object; in the second case
     * the raw text is logged with the error.
     */
    private JSONObject parseJson(String arg) {
        JSONObject data = null;
        if (arg != null) {
            try {
                data = new JSONObject(arg);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(logTag, "json error : json = ", arg);
            }
        }
        return data;
    }

    @JavascriptInterface
    public void invoke(final String arg) {
        // Both fields must be set. Otherwise the call is logged, reported only when debug mode is
        // on for the context, and then dropped.
        if (context == null || jsHandler == null) {
            Logger.d(logTag, "javaScript will not invoke");
            if (WebViewDebugUtils.isDebugEnabled(context)) {
                WebLogReporter.report("javaScript will not invoke", "webview_log", context, DateUtils.getCurrentDateString(), "");
            }
            return;
        }
        Logger.e(logTag, "json = ", arg);
        JSONObject data = parseJson(arg);
        if (WebViewDebugUtils.isDebugEnabled(context)) {
            jsHandler.isHandled();
            throw null;
        }
        if (data != null) {
            jsHandler.isBlocked();
            throw null;
        }
    }
}
