/*
 * Effect type 8 that describes a grid by row and column counts plus a type string; the defaults
 * give 3 rows by 1 column with type "clip". toJson writes these three fields as a flat JSON
 * object.
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GridVerticalEffect extends ImageEffect {
    //region parameters
    public String type = "clip";
    public int row = 3;
    public int col = 1;
    //endregion
    public GridVerticalEffect(){
        effectType = 8;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("type",type);
            jsonObject.put("row",row);
            jsonObject.put("col",col);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
