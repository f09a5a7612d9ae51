/*
 * UI-side model of a playable video with URL, size, duration, cover and file details; its clone is
 * a plain field copy that returns null if cloning fails.
 */
package com.iqiyi.snap.ui.home.bean;

import com.iqiyi.snap.service.data.bean.BaseBean;

public class UiVideoInfo extends BaseBean implements Cloneable {

    // 视频播放地址
    public String url;
    // 视频的宽度
    public int width;
    // 视频的高度
    public int height;

    // 视频的时长
    public long duration;

    public String coverUrl;

    public long qipuId;

    public long fileSize;

    @Override
    public Object clone() {
        UiVideoInfo uiVideoInfo = null;
        try {
            uiVideoInfo = (UiVideoInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiVideoInfo;
    }
}
