// Stand-in for the detection result of the AR human-analysis SDK (com.iqiyi.iig.shai).
package com.iqiyi.iig.shai.detect.bean;

import java.util.ArrayList;
import java.util.List;

public class HumanDetectResult {
    public List<Face106Bean> faces = new ArrayList<>();

    public boolean isEmpty() {
        return faces.isEmpty();
    }
}
