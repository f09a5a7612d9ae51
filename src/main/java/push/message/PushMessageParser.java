/*
 * Unwraps the JSON text's "message" string field and hands it to the base parser.
 */
package push.message;

import app.push.entity.PushMessageEntity;
import app.push.parser.BaseJsonParser;
import org.json.JSONObject;

public class PushMessageParser extends BaseJsonParser {

    @Override
    public PushMessageEntity parseFromString(String raw) {
        // Stays null when raw is not valid JSON, so the base parser then gets null; a missing
        // field gives an empty string.
        String message = null;

        try {
            JSONObject json = new JSONObject(raw);
            message = json.optString("message", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.parseFromString(message);
    }
}
