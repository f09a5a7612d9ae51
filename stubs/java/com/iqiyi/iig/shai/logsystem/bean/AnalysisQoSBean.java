// Stand-in for the QoS record of the AR human-analysis SDK (com.iqiyi.iig.shai): processing times of one
// detection feature, in milliseconds, and the window they cover, in seconds.
package com.iqiyi.iig.shai.logsystem.bean;

import com.iqiyi.iig.shai.detect.DetectionFeature;

public class AnalysisQoSBean {
    public DetectionFeature feature;
    public int currentTime;
    public int avgTime;
    public int maxTime;
    public int minTime;
    public int count;
    public int totalTime;
}
