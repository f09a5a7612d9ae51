// Stand-in for a callback interface of the native editing engine (libeditengine.so, JNI).
package com.iqiyi.nle_evneria.evneria;

public interface INLEReverseVideoProgressListener {
    void OnStart();

    void OnEnd(boolean result, String tag, String videoPath);
}
