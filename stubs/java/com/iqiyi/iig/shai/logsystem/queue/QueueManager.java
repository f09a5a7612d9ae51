// Stand-in for the log queue registry of the AR human-analysis SDK (com.iqiyi.iig.shai): it holds the queues
// that register and turns what they hold into the JSON message the SDK would upload.
package com.iqiyi.iig.shai.logsystem.queue;

import com.iqiyi.iig.shai.logsystem.bean.AnalysisQoSBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class QueueManager {

    public enum QUEUE_TYPE { START, QOS }

    private static final QueueManager instance = new QueueManager();

    private IQueue<AnalysisQoSBean> qosQueue;

    public static QueueManager getInstance() {
        return instance;
    }

    public synchronized void registerQos(IQueue<AnalysisQoSBean> queue) {
        qosQueue = queue;
    }

    /** An empty string when there is nothing to send. */
    public synchronized String getUploadMsg(QUEUE_TYPE type) {
        if (type != QUEUE_TYPE.QOS || qosQueue == null) {
            return "";
        }
        List<AnalysisQoSBean> beans = qosQueue.queryBeans();
        if (beans.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        try {
            for (AnalysisQoSBean bean : beans) {
                JSONObject item = new JSONObject();
                item.put("feature", bean.feature != null ? bean.feature.getName() : "");
                item.put("avg", bean.avgTime);
                item.put("max", bean.maxTime);
                item.put("min", bean.minTime);
                item.put("count", bean.count);
                item.put("total", bean.totalTime);
                array.put(item);
            }
        } catch (JSONException e) {
            return "";
        }
        return array.toString();
    }
}
