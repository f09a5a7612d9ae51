/*
 * Orders resource-timing entries by their duration field, longest first, by inverting
 * Double.compare; an entry without a numeric duration counts as 0. For durations 120 and 80,
 * Double.compare gives 1, which becomes -1, so 120 sorts first.
 */
package com.iqiyi.webcontainer.webview;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Java 类描述：通过资源的加载时延长度排序
 *
 */
class DurationComparator implements Comparator<JSONObject> {
    final CommonJSCollector collector;

    DurationComparator(CommonJSCollector collector) {
        this.collector = collector;
    }

    @Override
    public int compare(JSONObject o1, JSONObject o2) {
        int cmp = Double.compare(o1.optDouble("duration", 0), o2.optDouble("duration", 0));
        switch (cmp) {
            case -1:
                return 1;
            case 1:
                return -1;
            default:
                return 0;
        }
    }
}
