/*
 * Effect type 9 that holds a duration, a scale going from (fromX, fromY) to (toX, toY) and a blur
 * going from blurFrom to blurTo. With the defaults (all scales 1, both blur values 0) neither
 * scale nor blur changes. toJson nests the values: "duration" at the top level, a "scale" object
 * and a "blur" object.
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoomBlurEffect extends ImageEffect{

    //region parameter
    // 持续时间
    public float duration = 0.5f;
    // 缩放和模糊的初始值
    public float fromX = 1.0f;
    public float fromY = 1.0f;
    public float toX = 1.0f;
    public float toY = 1.0f;
    public float blurFrom = 0.0f;
    public float blurTo = 0.0f;
    //endregion

    public ZoomBlurEffect(){
        effectType = 9;
    }
    @Override
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("duration",duration);
            // Each nested object is filled before it is attached, so if a put throws, later keys
            // and the objects not yet attached are missing from the returned string.
            JSONObject scale = new JSONObject();
            scale.put("from_x",fromX);
            scale.put("from_y",fromY);
            scale.put("to_x",toX);
            scale.put("to_y",toY);
            jsonObject.put("scale",scale);
            JSONObject blur = new JSONObject();
            blur.put("amount_from",blurFrom);
            blur.put("amount_to",blurTo);
            jsonObject.put("blur",blur);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
