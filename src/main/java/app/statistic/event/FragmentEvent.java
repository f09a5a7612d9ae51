/*
 * A page event carrying the current and previous page, block and seat, plus stay time and jump
 * type. StatisticManager queues it and all its subclasses on the video play queue and posts them
 * as behavior data.
 */
package app.statistic.event;

import com.iqiyi.snap.common.fragment.BaseFragment;

public class FragmentEvent extends BaseEvent {
    public FragmentEvent() {
    }

    public FragmentEvent(String fragmentEvent, String referer, String version, long pageTime,
                         String stype,
                         BaseFragment.StatisticParent statisticParent,
                         BaseFragment.StatisticParent previousParent,
                         String bpType) {
        putParam("t", fragmentEvent); //事件类型
        putParam("r", referer);
        putParam("ve", version);
        putParam("pt", String.valueOf(pageTime)); //页面停留时间
        putParam("stype", stype); // 页面跳转类型

        // Both parents are read with no null check, so passing a null parent throws
        // NullPointerException here.
        putParam("s2", statisticParent.rpage); //s2 当前页面
        putParam("s3", statisticParent.block); //s3 区域
        putParam("s4", statisticParent.rseat); //s4 坑位

        putParam("ps2", previousParent.rpage); //s2 上一页页面
        putParam("ps3", previousParent.block); //s3 区域
        putParam("ps4", previousParent.rseat); //s4 坑位

        putParam("bptype", bpType);
    }
}
