/*
 * Parses a message body as a JSON array and hands its first element to parseFromJson. An empty
 * array, unparseable text or a first element that is not a JSONObject leaves null, which is still
 * passed on.
 */
package app.parse.json;

import app.push.entity.PushMessageEntity;
import app.push.parser.BaseJsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseParser extends BaseJsonParser {

    @Override
    public PushMessageEntity parse(String msgBody) {
        JSONObject jsonObject = null;

        try {
            JSONArray arr = new JSONArray(msgBody);
            if (arr.length() > 0) {
                jsonObject = (JSONObject) arr.get(0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return super.parseFromJson(jsonObject);
    }
}
