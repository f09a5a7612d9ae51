/*
 * Describes one downloadable sticker: storage keys and URLs for its content and cover, timestamps
 * kept as strings, and a nested type record.
 */
package com.iqiyi.snap.service.data.bean.sticker;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class StickerDownloadBean extends BaseBean {

    public String contentUrlKey;
    public String coverUrlKey;
    public String createTime;
    public String updateTime;
    public int id;
    public String name;
    public int type;
    public String operator;
    public String contentUrl;
    public String coverUrl;
    public StickerTypeVOBean stickerTypeVOBean;

    /**
     * This is an inner, non-static class, so creating one directly needs an enclosing
     * StickerDownloadBean instance.
     */
    public class StickerTypeVOBean extends BaseBean {

        public String createTime;
        public String updateTime;
        public int id;
        public int size;
        public String name;
        public String operator;
    }
}
