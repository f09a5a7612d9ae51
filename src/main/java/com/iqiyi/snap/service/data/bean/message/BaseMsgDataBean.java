/*
 * Paging base shared by the message data beans: a cursor index and a hasMore flag.
 */
package com.iqiyi.snap.service.data.bean.message;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class BaseMsgDataBean extends BaseBean {
    public int index;
    public boolean hasMore;//是否还有数据
}
