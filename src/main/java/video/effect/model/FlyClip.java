/*
 * Effect type 10 with a duration and an integer type, which toJson writes under the keys
 * "duration" and "type".
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyClip extends ImageEffect {

    //region parameters
    public float duration = 0.5f;
    /**
     * Left unassigned, so it is 0 unless a caller sets it.
     */
    public int type;
    //endregion

    public FlyClip(){
        effectType = 10;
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
