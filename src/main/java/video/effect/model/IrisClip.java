/*
 * Transition whose shapeType and orientation are written by toJson as a nested object under a
 * "shape" key, with keys "orientation" and "type".
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class IrisClip extends TransitionEffect {
    //region parameters
    public int shapeType;
    public int orientation;
    //endregion
    public IrisClip(){
        // Runs after the TransitionEffect constructor, so it replaces the index of 0 set there
        // while keeping effect type 12.
        index = 1;
    }
    @Override
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try{
            JSONObject shape = new JSONObject();
            shape.put("orientation",orientation);
            shape.put("type",shapeType);
            jsonObject.put("shape",shape);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
