// Stand-in for the usage analytics of the AR human-analysis SDK (com.iqiyi.iig.shai): it keeps the last
// session's features and the latest QoS value of each feature; nothing is uploaded.
package com.iqiyi.iig.shai.logsystem;

import android.content.Context;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IQiyiAnalysis {

    private static final IQiyiAnalysis instance = new IQiyiAnalysis();

    private Context context;
    private final Set<DetectionFeature> sessionFeatures = new HashSet<>();
    private final Map<DetectionFeature, Integer> qos = new HashMap<>();

    public static IQiyiAnalysis getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public synchronized void LogSession(Set<DetectionFeature> features, String extra, boolean start) {
        sessionFeatures.clear();
        if (start && features != null) {
            sessionFeatures.addAll(features);
        }
    }

    public synchronized void LogQos(DetectionFeature feature, int value) {
        qos.put(feature, value);
    }

    public synchronized Integer getQos(DetectionFeature feature) {
        return qos.get(feature);
    }
}
