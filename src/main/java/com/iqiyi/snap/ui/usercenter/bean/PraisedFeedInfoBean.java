/*
 * Response body for PraisedFeedFragment's feed requests: a code, checked against "A00000", and one
 * page of feeds whose hasMore and index drive the next request.
 */
package com.iqiyi.snap.ui.usercenter.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class PraisedFeedInfoBean extends BaseBean {
    public String code;
    public PraisedFeedDataBean data;
    public String message;

    public static class PraisedFeedDataBean extends BaseBean {
        public ArrayList<FeedContentBean> content;
        public boolean hasMore;
        public long index;
    }
}
