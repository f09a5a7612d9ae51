/*
 * Holds a paged sticker list response: code and message at the top level, and data with paging
 * counters and the StickerDownloadBean entries.
 */
package com.iqiyi.snap.service.data.bean.sticker;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.ArrayList;

public class StickerDownloadListBean extends BaseBean {

    public String code;
    public String message;
    public DataBean data;

    public class DataBean extends BaseBean {

        public int totalElements;
        public int totalPages;
        /**
         * index is a long here, while the matching field in MusicInfoBean is an int.
         */
        public long index;
        public int size;
        public int page;
        public boolean hasMore;
        public ArrayList<StickerDownloadBean> content;

    }
}
