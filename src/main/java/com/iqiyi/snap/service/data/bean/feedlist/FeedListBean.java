/*
 * Holds one page of FeedBean entries with paging counters, a hasMore flag and an updatedCount
 * value.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class FeedListBean extends BaseBean{

    public String code;
    public String message;
    public DataBean data;

    public class DataBean extends BaseBean{

        /**
         * Typed long here, while BloggerListBean keeps index as int.
         */
        public long index;
        public int page;
        public int size;
        public int totalElements;
        public int totalPages;
        public boolean hasMore;
        public int updatedCount;
        public ArrayList<FeedBean> content;

    }
}
