package org.velreren.video.module.api.search;

import android.content.Context;

/**
 * 语音搜索
 */
public interface IVoiceSearchApi {

    /**
     * 取消语音识别
     */
    void cancel();

    /**
     * 启动语音识别，结果通过 callback 回调
     *
     * @param context              上下文
     * @param asrCallback          语音回调接口
     * @param continuousSliceAsr   是否连续切片识别
     */
    void startListening(Context context, IVoiceAsrCallback asrCallback, boolean continuousSliceAsr);

    /**
     * 释放资源
     */
    void release();
}
