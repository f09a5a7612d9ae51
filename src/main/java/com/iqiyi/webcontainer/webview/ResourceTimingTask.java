/*
 * Runs on the background thread started by CommonJSCollector.resourceTiming: it parses the page's
 * resource-timing JSON array and, when the array has entries, passes it to processTimingArray to
 * update the load summaries.
 */
package com.iqiyi.webcontainer.webview;

import com.iqiyi.snap.common.Logger;

import org.json.JSONArray;
import org.json.JSONException;

class ResourceTimingTask implements Runnable {
    final CommonJSCollector collector;
    final String timingJson;
    final String url;

    ResourceTimingTask(CommonJSCollector collector, String timingJson, String url) {
        this.collector = collector;
        this.timingJson = timingJson;
        this.url = url;
    }

    @Override
    public void run() {
        JSONArray perfArr = null;
        try {
            perfArr = new JSONArray(timingJson);
            // An empty array ends the task without processing or logging.
            if(perfArr.length() <= 0){
                return;
            }
            collector.processTimingArray(perfArr);
            Logger.info("CommonJSCollector", "jscollector: url = ", url, ", timing = ", timingJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
