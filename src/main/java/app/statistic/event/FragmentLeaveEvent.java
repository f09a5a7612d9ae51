/*
 * A FragmentEvent whose event type is fixed to "15", with every other argument passed through
 * unchanged. It therefore shares the video play queue and the behavior endpoint with
 * FragmentEvent.
 */
package app.statistic.event;

import com.iqiyi.snap.common.fragment.BaseFragment;

public class FragmentLeaveEvent extends FragmentEvent {
    public FragmentLeaveEvent() {
    }

    public FragmentLeaveEvent(String referer,
                              String version,
                              long pageTime,
                              String stype,
                              BaseFragment.StatisticParent statisticParent,
                              BaseFragment.StatisticParent previousParent,
                              String bpType) {
        super("15", referer, version, pageTime, stype, statisticParent, previousParent, bpType);
    }
}
