/*
 * Watches the session's status JSON after a picture request and forwards the outcome to the
 * caller. A "take_picture_success" key means success, with its value as the file path;
 * "take_picture_fail" means failure with a null path. Either result is posted to ArCamera's
 * handler, so the RecordCallback runs on the thread that created the ArCamera. Other messages are
 * ignored.
 */
package ar.ixvenex;

import android.util.Log;

import com.iqiyi.videoar.video_ar_sdk.ARSession;

import org.json.JSONException;
import org.json.JSONObject;

class PictureCallback implements ARSession.IARCallback {
    final ArCamera owner;
    final ArCamera.RecordCallback callback;

    PictureCallback(ArCamera arcamera, ArCamera.RecordCallback recordcallback) {
        owner = arcamera;
        callback = recordcallback;
    }
    public void OnStats(String arg) {
        Log.v("take_picture", arg);
        if (arg != null) {
            try {
                JSONObject json = new JSONObject(arg);
                if (json.has("take_picture_success") || json.has("take_picture_fail")) {
                    // If both keys appear, success wins.
                    boolean flag = json.has("take_picture_success");
                    String s = null;
                    if (flag) {
                        s = json.getString("take_picture_success");
                    }
                    owner.handler.post(new PictureResultRunnable(this, flag, s));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
