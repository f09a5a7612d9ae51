/*
 * Response whose payload holds one item of five boolean flags each for passport, video and
 * comment. Each isEnable method reads only its item's inputBoxEnable.
 */
package com.iqiyi.snap.service.data.bean;

public class CloudControlBean extends ResponseBean<CloudControlBean.CloudControlDataBean>{

    public static class CloudControlDataBean{
        public CloudControlItemBean snap_passport;
        public CloudControlItemBean snap_video;
        public CloudControlItemBean snap_comment;
    }

    public static class CloudControlItemBean{
        public boolean loginEnable;
        public boolean contentDisplayEnable;
        public boolean inputBoxEnable;
        public boolean fakeWriteEnable;
        public boolean auditStrategyEnable;
    }

    public boolean isEnablePublish(){
        // Returns false when either the payload or the item is missing, so a response without data
        // disables the feature.
        return data != null && data.snap_video != null && data.snap_video.inputBoxEnable;
    }

    public boolean isEnableComment(){
        return data != null && data.snap_comment != null && data.snap_comment.inputBoxEnable;
    }

    public boolean isEnableUserInfoEdit(){
        return data != null && data.snap_passport != null && data.snap_passport.inputBoxEnable;
    }
}
