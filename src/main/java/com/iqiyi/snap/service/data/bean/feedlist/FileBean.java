/*
 * Describes a feed's media file: cover URLs, size, duration and id numbers, plus its own
 * interaction data.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class FileBean extends BaseBean{

    public InteractionBean interactionVO;
    public long id;
    public long feedId;
    public long uid;
    public String staticCoverUrl;
    public String dynamicCoverUrl;
    public long qipuId;
    public long fileSize;
    public long duration;
    public String createTime;
    public String updateTime;
}
