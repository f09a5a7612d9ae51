/*
 * Aggregates per-feature timing samples, keyed by the feature's enum name, into a running count,
 * average, minimum and maximum, and hands them out in batches. The singleton registers itself with
 * QueueManager when the class is first initialised. insert and queryBeans both lock on this
 * instance. queryBeans returns the collected beans, stamps each with the seconds since its window
 * began, then empties the map and opens a new window.
 */
package com.iqiyi.iig.shai.logsystem.queue;

import android.util.Log;

import com.iqiyi.iig.shai.logsystem.bean.AnalysisQoSBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QoSQueue implements IQueue<AnalysisQoSBean> {

    private static final QoSQueue ourInstance = new QoSQueue();

    public static QoSQueue getInstance() {
        return ourInstance;
    }

    private QoSQueue() {
        QueueManager.getInstance().registerQos(this);
    }

    private String TAG = QoSQueue.class.getSimpleName();

    /**
     * Start of the current window. It stays 0 until the first accepted feature arrives and is
     * reset by every queryBeans.
     */
    private long lastUpdateTime = 0;

    Map<String, AnalysisQoSBean> qoSBeanMap = new HashMap<>();

    @Override
    public void insert(AnalysisQoSBean bean) {
        synchronized (this) {
            if (bean.feature != null) {

                if(lastUpdateTime == 0) {
                    lastUpdateTime = System.currentTimeMillis();
                }

                if (qoSBeanMap.containsKey(bean.feature.name())) {
                    AnalysisQoSBean analysisQoSBean = qoSBeanMap.get(bean.feature.name());
                    //避免错误的时间导致整体的时间数据过大
                    if (analysisQoSBean.avgTime * 10 >= bean.currentTime
                            && bean.currentTime > 0) {
                        // Running mean: with average 30 over count 2, a sample of 60 gives
                        // (30*2+60)/3 = 40 and count 3.
                        analysisQoSBean.avgTime = (analysisQoSBean.avgTime * analysisQoSBean.count + bean.currentTime) / (analysisQoSBean.count + 1);
                        analysisQoSBean.count ++;
                        if (bean.currentTime > analysisQoSBean.maxTime) analysisQoSBean.maxTime = bean.currentTime;
                        if (bean.currentTime < analysisQoSBean.minTime) analysisQoSBean.minTime = bean.currentTime;
                        qoSBeanMap.remove(bean.feature.name());
                        qoSBeanMap.put(bean.feature.name(), analysisQoSBean);
                    } else {
                        Log.e(TAG, "time is too large or too small");
                    }
                } else {
                    // The first positive sample stores the caller's own bean as the accumulator. A
                    // non-positive first sample leaves the feature absent.
                    if (bean.currentTime > 0) {
                        bean.avgTime = bean.currentTime;
                        bean.maxTime = bean.currentTime;
                        bean.minTime = bean.currentTime;
                        bean.count = 1;
                        qoSBeanMap.put(bean.feature.name(), bean);
                    }
                }
            }
        }
    }

    @Override
    public List<AnalysisQoSBean> queryBeans() {
        List<AnalysisQoSBean> tempBeans;

        synchronized (this) {
            tempBeans = new ArrayList<>();
            for(String pname : qoSBeanMap.keySet()) {
                AnalysisQoSBean qoSBean = qoSBeanMap.get(pname);

                // Window length in seconds. Anything outside 0..300 is reported as 0, so a window
                // left open for 400 s reports 0.
                qoSBean.totalTime = (int)((System.currentTimeMillis() - lastUpdateTime) / 1000);
                if (qoSBean.totalTime < 0 || qoSBean.totalTime > 300) {
                    qoSBean.totalTime = 0;
                }

                tempBeans.add(qoSBean);
            }
            qoSBeanMap.clear();
            lastUpdateTime = System.currentTimeMillis();
        }

        return tempBeans;
    }

    @Override
    public boolean delBeans(List<AnalysisQoSBean> beans) {
        //适配接口，无实际意义
        return false;
    }
}
