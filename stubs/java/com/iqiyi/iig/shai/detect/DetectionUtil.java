// Stand-in for the feature and parameter helpers of the AR human-analysis SDK (com.iqiyi.iig.shai).
package com.iqiyi.iig.shai.detect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class DetectionUtil {

    public static DetectionFeature getFeatureById(int id) {
        for (DetectionFeature feature : DetectionFeature.values()) {
            if (feature.id == id) {
                return feature;
            }
        }
        return null;
    }

    /** The action id is a mask of feature bits. */
    public static Set<DetectionFeature> getFeatureFromActionId(long action) {
        Set<DetectionFeature> features = new HashSet<>();
        for (DetectionFeature feature : DetectionFeature.values()) {
            if ((action & feature.id) != 0) {
                features.add(feature);
            }
        }
        return features;
    }

    public static String getJsonPara(int width, int height, boolean rotate90Clockwise, boolean front, boolean gray) {
        JSONObject json = new JSONObject();
        try {
            json.put("width", width);
            json.put("height", height);
            json.put("rotate90", rotate90Clockwise);
            json.put("front", front);
            json.put("gray", gray);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
