/*
 * Base for content events. Its constructor adds the event code, type code, referring page and
 * membership flag, plus the recommendation fields when ext is given.
 */
package app.statistic.event;

import app.statistic.DeviceInfo;
import com.iqiyi.snap.service.data.bean.feedlist.FeedBean;

public class ContentEvent extends BaseEvent {
    public ContentEvent() {

    }

    public ContentEvent(String contentEvent, String type, String referer, FeedBean.RecommendInfo ext) {
        // 内容事件: 20 （点击事件） 21（曝光事件） 22（页面展示事件）
        putParam("ce", contentEvent); // 事件类型
        putParam("t", type);
        putParam("rpage", referer); // 推荐来源页面
        putParam("hu", DeviceInfo.getMembershipType()); //是否会员

        // With a null ext, as PageShowEvent passes, no recommendation keys are set. Otherwise all
        // nine are set, with gps always empty and the numeric fields converted by String.valueOf.
        if(ext != null) {
            putParam("e", ext.eventId);
            putParam("bkt", ext.bucket); //推荐策略
            putParam("gps", ""); //[地理位置经纬度]
            putParam("bstp", String.valueOf(ext.bstp)); // 用户行为
            putParam("rank", String.valueOf(ext.rank)); //推荐位置
            putParam("stype", String.valueOf(ext.type)); //用户行为事件类型
            putParam("r_source", ext.recommendSource); //用户行为-来源
            putParam("r_area", ext.recommendArea);
            putParam("ext", ext.ext); //扩展字段代表任意字符串
        }
    }
}
