/*
 * Share response holding a code, a message, and data with an H5 page URL and a cover URL.
 */
package com.iqiyi.snap.ui.home.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class FeedShareBean extends BaseBean {
    public String code;
    public String msg;
    public FeedShareData data;

    public static class FeedShareData extends BaseBean {
        public String h5Url;
        public String coverUrl;
    }
}
