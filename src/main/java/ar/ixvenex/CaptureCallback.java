/*
 * Receives the session's status messages as JSON strings during recording and reports a finished
 * file to the caller's RecordCallback. Only a "capture_complete" key triggers a report, always
 * with success true and that key's value as the path. It calls back directly, not through the
 * owner's handler. Unparsable messages are logged and ignored.
 */
package ar.ixvenex;

import android.util.Log;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

import org.json.JSONException;
import org.json.JSONObject;

class CaptureCallback implements ARSession.IARCallback {
    final ArCamera owner;
    final ArCamera.RecordCallback callback;

    CaptureCallback(ArCamera arcamera, ArCamera.RecordCallback recordcallback) {
        owner = arcamera;
        callback = recordcallback;
    }

    public void OnStats(String arg)
    {
        Log.v("record", arg);
        if (arg != null) {
            try {
                JSONObject json = new JSONObject(arg);
                if (json.has("capture_complete")) {
                    String filePath = json.getString("capture_complete");
                    Log.v("record", "filePath = " + filePath);
                    if (callback != null) {
                        callback.onResult(true, filePath);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
