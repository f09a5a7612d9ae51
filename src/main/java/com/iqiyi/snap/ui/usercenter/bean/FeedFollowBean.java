/*
 * Wraps one page of FeedContentBean entries with a code and a message; data also carries hasMore,
 * the index for the next page, the page size and the total count.
 */
package com.iqiyi.snap.ui.usercenter.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class FeedFollowBean extends BaseBean {
    public String code;
    public FeedFollowDataBean data;
    public String message;

    public static class FeedFollowDataBean extends BaseBean {
        public ArrayList<FeedContentBean> content;
        public boolean hasMore;
        public long index;
        public int size;
        public int totalElements;
    }
}
