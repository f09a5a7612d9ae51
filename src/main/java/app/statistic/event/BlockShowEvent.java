/*
 * A content event for a feed block being shown. It uses type "21", which ContentEvent's comment
 * lists as an exposure event, and is queued on the block show queue and posted as content data.
 */
package app.statistic.event;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.service.data.bean.feedlist.FeedBean;

public class BlockShowEvent extends ContentEvent {
    public BlockShowEvent() {
    }

    public BlockShowEvent(String contentEvent,
                          String referer,
                          String block,
                          String position,
                          String itemList,
                          FeedBean.RecommendInfo ext,
                          BaseFragment.StatisticParent statisticParent) {

        super(contentEvent, "21", referer, ext);
        putParam("block", block);
        putParam("position", position); // feeds 位置
        putParam("itemlist", itemList);
        // s4 falls back to an empty string when there is no parent or its rseat is null, so the
        // key is always present.
        String rseat = "";
        if (statisticParent != null && statisticParent.rseat != null) {
            rseat = statisticParent.rseat;
        }
        putParam("s4", rseat); // s4 坑位
    }
}
