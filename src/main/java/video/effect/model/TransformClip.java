/*
 * Effect type 7 carrying a duration and a type string, defaulting to 0.2 and "FadeIn", which
 * toJson writes as a flat JSON object.
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TransformClip extends ImageEffect {
    //region parameters
    // 持续时间
    public float duration = 0.2f;
    public String type = "FadeIn";
    //endregion

    public TransformClip(){
        // Sets the type here, so its value does not depend on the field default in ImageEffect.
        this.effectType = 7;
    }
    @Override
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("duration",duration);
            jsonObject.put("type",type);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
