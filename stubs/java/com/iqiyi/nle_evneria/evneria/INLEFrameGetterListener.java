// Stand-in for a callback interface of the native editing engine (libeditengine.so, JNI).
package com.iqiyi.nle_evneria.evneria;

public interface INLEFrameGetterListener {
    void OnGotFramePicture(EditEngine_Struct.VideoFramePicture picture);
}
