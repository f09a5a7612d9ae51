// Stand-in for the result parser of the AR human-analysis SDK (com.iqiyi.iig.shai): reads the faces of a
// detection result, {"faces":[{"landmark":[x0,y0,x1,y1,...],"yaw":..,"pitch":..,"roll":..,"score":..,"id":..}]}.
package com.iqiyi.iig.shai.detect;

import android.graphics.Point;

import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseDetectResult {

    public static HumanDetectResult getHuamDetectResult(String json) {
        HumanDetectResult result = new HumanDetectResult();
        try {
            JSONArray faces = new JSONObject(json).optJSONArray("faces");
            for (int i = 0; faces != null && i < faces.length(); i++) {
                JSONObject item = faces.getJSONObject(i);
                Face106Bean face = new Face106Bean();
                JSONArray points = item.optJSONArray("landmark");
                for (int p = 0; points != null && p * 2 + 1 < points.length() && p < face.landmark.length; p++) {
                    face.landmark[p] = new Point(points.getInt(p * 2), points.getInt(p * 2 + 1));
                    face.visibility[p] = true;
                }
                face.yaw = (float) item.optDouble("yaw", 0);
                face.pitch = (float) item.optDouble("pitch", 0);
                face.roll = (float) item.optDouble("roll", 0);
                face.score = (float) item.optDouble("score", 0);
                face.faceId = item.optInt("id", i);
                result.faces.add(face);
            }
        } catch (Exception e) {
            // not a detection result: no faces
        }
        return result;
    }
}
