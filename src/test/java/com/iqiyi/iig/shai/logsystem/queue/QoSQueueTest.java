/*
 * Checks how QoSQueue aggregates timing samples for a feature: accepted samples are averaged and
 * counted, outliers and zeros are dropped, and a query empties the queue.
 */
package com.iqiyi.iig.shai.logsystem.queue;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.logsystem.bean.AnalysisQoSBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QoSQueueTest {

    private static AnalysisQoSBean sample(int time) {
        AnalysisQoSBean bean = new AnalysisQoSBean();
        bean.feature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
        bean.currentTime = time;
        return bean;
    }

    @Test
    public void samplesAverageAndOutliersAreDroppedUntilTheNextFlush() {
        QoSQueue queue = QoSQueue.getInstance();
        // A first query drains whatever other tests left in the shared singleton, so the counts
        // below start from nothing.
        queue.queryBeans();
        queue.insert(sample(40));
        queue.insert(sample(60));
        // More than ten times the running mean, and a zero, are rejected.
        queue.insert(sample(501));
        queue.insert(sample(0));
        List<AnalysisQoSBean> beans = queue.queryBeans();
        assertEquals(1, beans.size());
        // Only 40 and 60 are kept, so the average is (40 + 60) / 2 = 50 with count 2; 501 exceeds
        // ten times the mean of 50, which is 500.
        assertEquals(50, beans.get(0).avgTime);
        assertEquals(2, beans.get(0).count);
        assertTrue(queue.queryBeans().isEmpty());
    }
}
