/*
 * Holds an extended push payload read from the "kepler_ext" object of a JSON message, and writes
 * it back as JSON with the same key names.
 */
package app.push.ext;

import android.text.TextUtils;

import im.push.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拓展推送数据
 */
public class PushExtData {
    /**
     * 拓展数据类型
     */
    public String type;
    /**
     * 透传数据内容
     */
    public String body;
    /**
     * 透传签名
     */
    public String bodySign;

    /**
     * Returns null when the text is not JSON, has no kepler_ext object, or has an empty type.
     * Example: {"kepler_ext":{"type":"t"}} gives type t, with body and bodySign both "" because
     * optString returns "" for missing keys.
     */
    public static PushExtData parse(String data) {
        JSONObject obj = JsonUtils.parseJson(data);
        if (obj != null) {
            JSONObject extObj = obj.optJSONObject("kepler_ext");
            if (extObj != null) {
                String t = extObj.optString("type");
                if (!TextUtils.isEmpty(t)) {
                    PushExtData ext = new PushExtData();
                    ext.type = t;
                    ext.body = extObj.optString("body");
                    ext.bodySign = extObj.optString("bodysign");
                    return ext;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns null instead of text if building the JSON throws JSONException.
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            obj.put("body", body);
            obj.put("bodysign", bodySign);
            return obj.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
