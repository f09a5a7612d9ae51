/*
 * A content event of type "22", a page show per ContentEvent's comment. It carries no
 * recommendation data and stores page, block and seat as s2 to s4.
 */
package app.statistic.event;

public class PageShowEvent extends ContentEvent {
    public PageShowEvent() {
    }

    public PageShowEvent(String contentEvent,
                         String referer,
                         String rpage,
                         String block,
                         String rseat) {
        super(contentEvent, "22", referer, null);
        putParam("s2", rpage); // s2 当前页面
        putParam("s3", block); // s3 区域
        putParam("s4", rseat); // s4 坑位
    }
}
