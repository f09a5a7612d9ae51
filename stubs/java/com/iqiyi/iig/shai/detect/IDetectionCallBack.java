// Stand-in for the result callback of the AR human-analysis SDK (com.iqiyi.iig.shai).
package com.iqiyi.iig.shai.detect;

public interface IDetectionCallBack {
    void OnDetect(String json);
}
