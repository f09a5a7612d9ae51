/*
 * Holds one page of blogger profiles with paging counters and a hasMore flag beside the code and
 * message.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class BloggerListBean extends BaseBean{

    public String code;
    public String message;
    public DataBean data;

    public class DataBean extends BaseBean{

        public int index;
        public int page;
        public int size;
        public int totalElements;
        public int totalPages;
        public boolean hasMore;
        /**
         * Elements are BloggerDetailBean.DataBean, an inner class, so each one is bound to a
         * BloggerDetailBean instance when created in code.
         */
        public ArrayList<BloggerDetailBean.DataBean> content;

    }
}
