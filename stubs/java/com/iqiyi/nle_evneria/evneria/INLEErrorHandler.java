// Stand-in for a callback interface of the native editing engine (libeditengine.so, JNI).
package com.iqiyi.nle_evneria.evneria;

public interface INLEErrorHandler {
    void OnError(int errorCode, String errorType);
}
