/*
 * Holds an upload response with error, status and a data payload of id and url.
 */
package com.iqiyi.snap.service.data.bean.oven;

import android.text.TextUtils;

import com.iqiyi.snap.service.data.bean.BaseBean;

public final class UploadResultBean extends BaseBean {

    public String error;
    public Data data;
    public int status;

    /**
     * Success depends only on the payload: data must be non-null and both id and url non-empty;
     * status and error are not consulted.
     */
    public boolean isSuccess() {
        return data != null && !TextUtils.isEmpty(data.id) && !TextUtils.isEmpty(data.url);
    }

    public static final class Data extends BaseBean {

        public String id;
        public String url;
    }
}
