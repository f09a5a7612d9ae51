/*
 * A content event of type "20", a click per ContentEvent's comment, that adds block, seat,
 * position and referrer params.
 */
package app.statistic.event;

import com.iqiyi.snap.service.data.bean.feedlist.FeedBean;
import com.iqiyi.snap.utils.StringUtil;

public class ClickEvent extends ContentEvent {
    public ClickEvent() {
    }

    public ClickEvent(String contentEvent,
                      String referer,
                      String block,
                      String rseat,
                      String position,
                      String refer,
                      FeedBean.RecommendInfo ext,
                      String r_fbtag) {
        super(contentEvent, "20", referer, ext);
        putParam("block", block);
        putParam("rseat", rseat);
        putParam("position", position);
        putParam("r", refer);
        // r_fbtag is added only when non-empty, so otherwise the key is absent rather than blank.
        if (!StringUtil.isEmpty(r_fbtag)) {
            putParam("r_fbtag", r_fbtag);
        }
    }
}
