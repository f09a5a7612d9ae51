/*
 * Parses one push message from a JSON string or a JSONObject into an id, fc, a timestamp and a
 * group. Missing keys, empty input or malformed JSON leave the defaults ("" , "", 0 and -1) in
 * place. Failures are logged and not thrown, so construction does not fail on bad input.
 */
package app.push.entity;

import android.text.TextUtils;

import app.push.log.PushLogger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe：PushMessage消息解析
 */

public class PushMessageEntity {
    private static final String TAG = "PushMessageEntity";
    /**
     * These defaults remain whenever a key is absent or parsing stops early.
     */
    private String messageId = "";
    private String fc = "";
    private long timestamp = 0L;
    /**
     * -1 means the message carried no "g" value.
     */
    private int group = -1;


    public PushMessageEntity(String jsonStr) {
        parseFromString(jsonStr);
    }

    public PushMessageEntity(JSONObject jsonObject) {
        parseFromJson(jsonObject);
    }

    private void parseFromString(String jsonStr) {

        // Null or empty text returns at once and keeps every default.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        // The JSONException branch covers malformed text, and the general branch covers anything
        // else; neither one rethrows.
        try {
            JSONObject jsObj = new JSONObject(jsonStr);
            parseFromJson(jsObj);
        } catch (JSONException e) {
            PushLogger.logDebugTagged(TAG, "parsePushMessage e = " + e);
            e.printStackTrace();
        } catch (Exception e) {
            PushLogger.logDebugTagged(TAG, "parsePushMessage e = " + e);
            e.printStackTrace();
        }
    }

    private void parseFromJson(JSONObject jsObj) {

        // A null object keeps the defaults.
        if (null == jsObj) return;
        try {
           // Each opt getter returns the given fallback for a missing key, so {"id":"a"} yields
           // messageId "a", fc "", timestamp 0 and group -1.
           messageId = jsObj.optString( "id", "");
           fc = jsObj.optString( "fc", "");
           timestamp = jsObj.optLong( "t", 0L);
           group = jsObj.optInt( "g", -1);
            PushLogger.logDebugTagged(TAG, "parsePushMessage result = " + this);
        } catch (Exception e) {
            PushLogger.logDebugTagged(TAG, "parsePushMessage e = " + e);
            e.printStackTrace();
        }
    }

    public String getMessageId() {
        return messageId;
    }


    @Override
    public String toString() {
        return " id = " + messageId
                + " fc = " + fc
                + " g = " + group
                + " t = " + timestamp;
    }

}
