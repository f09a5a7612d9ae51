/*
 * Holds an upload response whose data carries an int stage and a PendingFeed result.
 */
package com.iqiyi.snap.service.data.bean.oven;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.velreren.upload.info.PendingFeed;

public final class UploadSdkResultBean extends BaseBean {

    public String error;
    public Data data;
    public int status;

    /**
     * Success needs only a non-null data.result; stage, status and error are not checked.
     */
    public boolean isSuccess() {
        return data != null && data.result != null;
    }

    public static final class Data extends BaseBean {

        public int stage;
        public PendingFeed result;
    }
}
