// Stand-in for a callback interface of the native editing engine (libeditengine.so, JNI).
package com.iqiyi.nle_evneria.evneria;

public interface INLEPreviewerListener {
    void OnStateChanged(EditEngine_Enum.PreviewerState state);

    void OnWaiting(boolean buffering);
}
