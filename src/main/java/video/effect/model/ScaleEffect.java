/*
 * Effect type 5 with a duration, a still duration, a scale ratio and a type string, which toJson
 * writes under snake_case keys. The defaults give duration 0.62, still duration 0, ratio 1.5 and
 * type "ZoomIn".
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ScaleEffect extends ImageEffect {
    //region parameters
    // 持续时间
    public float duration = 0.62f;
    public float stillDuration;
    public float scaleRatio = 1.5f;
    public String type = "ZoomIn";
    //endregion

    public ScaleEffect(){
        effectType = 5;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("duration",duration);
            jsonObject.put("still_duration",stillDuration);
            jsonObject.put("scale_ratio",scaleRatio);
            jsonObject.put("type",type);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();

    }
}
