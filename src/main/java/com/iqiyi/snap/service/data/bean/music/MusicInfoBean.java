/*
 * Holds a paged music list response: code and msg at the top level, and data carrying paging
 * counters plus a list of AudioVOBean entries.
 */
package com.iqiyi.snap.service.data.bean.music;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

public class MusicInfoBean extends BaseBean {

    public MusicDataBean data;
    public String code;
    public String msg;


    public static class MusicDataBean extends BaseBean{

        public int totalElements;
        public int totalPages;
        public int index;
        public int size;
        public int page;
        public boolean hasMore;
        public List<AudioVOBean> content;

    }

    public static class AudioVOBean extends BaseBean {

        public String audioUrl;
        public String coverUrl;

        /**
         * These fields are boxed types, so any value left unset stays null, unlike the int fields
         * in MusicDataBean, which default to 0.
         */
        public Integer auditStatus;
        public Long addTime;
        public Integer duration;
        public String md5;
        public Integer source;
        public String singer;
        public String name;
        public String fileId;
        public String coverFileId;
        public Integer state;
        public Integer original;
        public Long id;
        public Long uid;
    }
}
