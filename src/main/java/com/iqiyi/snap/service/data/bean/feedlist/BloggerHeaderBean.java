/*
 * Holds the minimal blogger identity: id, nickname and icon only.
 */
package com.iqiyi.snap.service.data.bean.feedlist;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class BloggerHeaderBean extends BaseBean {

    public long uid;
    public String nickname;
    public String icon;

}
