/*
 * Effect type 3 with one parameter, total duration, defaulting to 4, which toJson writes under the
 * key "total_duration".
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WhirligigEffect extends ImageEffect {
    public float totalDuration = 4f;
    public WhirligigEffect(){
        effectType = 3;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("total_duration",totalDuration);
        }catch (JSONException e){
            // The exception is only printed, and the object is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
