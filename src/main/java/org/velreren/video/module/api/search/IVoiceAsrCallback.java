package org.velreren.video.module.api.search;

import android.os.Bundle;

/**
 * Receives the stages and results of a voice search's speech recognition.
 */
public interface IVoiceAsrCallback {
    void onReadyForSpeech(Bundle bundle);

    void onRmsChanged(float rms);

    void onBufferReceived(byte[] bytes);

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onError(int errorCode);

    void onPartialResults(Bundle bundle);

    void onResults(Bundle bundle);

    void onEvent(int eventType, Bundle bundle);

    void onIntent(String intent);
}
