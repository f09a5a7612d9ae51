/*
 * Effect type 13 with one parameter, duration, which toJson writes as a JSON object with the
 * single key "duration".
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BurrEffect extends ImageEffect {
    public float duration = 0.9f;

    public BurrEffect(){
        effectType = 13;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("duration",duration);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
