/*
 * Effect type 0 with one parameter, total duration, which toJson writes under the key
 * "total_duration".
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JitterEffect extends ImageEffect {
    public float totalDuration = 0.4f;
    public JitterEffect(){
        effectType = 0;
    }
    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("total_duration",totalDuration);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
