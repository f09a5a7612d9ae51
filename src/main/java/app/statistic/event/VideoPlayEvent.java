/*
 * A FragmentEvent with event type "13" that adds play time and end type. Because it is a
 * FragmentEvent, StatisticManager queues it on the video play queue and sends it as behavior data.
 */
package app.statistic.event;

import com.iqiyi.snap.common.fragment.BaseFragment;

public class VideoPlayEvent extends FragmentEvent {
    public VideoPlayEvent() {

    }

    public VideoPlayEvent(String referer,
                          String version,
                          long pageTime,
                          String stype,
                          BaseFragment.StatisticParent statisticParent,
                          BaseFragment.StatisticParent previousParent,
                          String bpType,
                          String endType,
                          long time) {
        super("13", referer, version, pageTime, stype, statisticParent, previousParent, bpType);
        putParam("tm", String.valueOf(time)); // 播放时间
        // endType is already a String, so String.valueOf turns a null endType into the text "null"
        // before putParam sees it.
        putParam("endtp", String.valueOf(endType)); // 退出播放的类型
    }
}
