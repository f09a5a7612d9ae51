/*
 * Relays speech-recognition events to a JS caller. Each callback builds a message result through
 * the owner, naming the event and carrying a JSON payload where there is one, then posts it
 * through the stored responder. Bundles go through owner.bundleToJson, and single values are
 * wrapped under a "value" or "error" key. Status is 1 for every event except onError, which sends
 * 0, and onIntent posts nothing.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.os.Bundle;

import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;

import org.velreren.video.module.api.search.IVoiceAsrCallback;

class VoiceRecognitionCallback implements IVoiceAsrCallback {
    final WebViewBridgeAgent owner;
    final JsResponder callback;

    VoiceRecognitionCallback(WebViewBridgeAgent owner, JsResponder callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        callback.sendResultViaPost(
                owner.buildMsgResult(owner.bundleToJson(bundle), "onReadyForSpeech", 1),
                true);
    }

    @Override
    public void onRmsChanged(float v) {
        callback.sendResultViaPost(
                owner.buildMsgResult(JsonUtils.toJson(Collections.singletonList("value"), Collections.singletonList(v)), "onRmsChanged", 1),
                true);
    }

    @Override
    public void onBufferReceived(byte[] bytes) {
        // The raw byte array is passed as the value, and JsonUtils decides how it is serialized.
        callback.sendResultViaPost(
                owner.buildMsgResult(JsonUtils.toJson(Collections.singletonList("value"), Collections.singletonList(bytes)), "onBufferReceived", 1),
                true);
    }

    @Override
    public void onBeginningOfSpeech() {
        callback.sendResultViaPost(
                owner.buildMsgResult(null, "onBeginningOfSpeech", 1),
                true);
    }

    @Override
    public void onEndOfSpeech() {
        callback.sendResultViaPost(
                owner.buildMsgResult(null, "onEndOfSpeech", 1),
                true);
    }

    @Override
    public void onError(int errorCode) {
        // Status 0 marks this as the failure message, with the recognizer's code under "error".
        callback.sendResultViaPost(
                owner.buildMsgResult(JsonUtils.toJson(Collections.singletonList("error"), Collections.singletonList(errorCode)), "onError", 0),
                true);
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        callback.sendResultViaPost(
                owner.buildMsgResult(owner.bundleToJson(bundle), "onPartialResults", 1),
                true);
    }

    @Override
    public void onResults(Bundle bundle) {
        callback.sendResultViaPost(
                owner.buildMsgResult(owner.bundleToJson(bundle), "onResults", 1),
                true);
    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {
        // Writes the event type into the bundle the recognizer supplied, so the page receives it
        // as "eventKey" next to the bundle's own entries.
        bundle.putInt("eventKey", eventType);
        callback.sendResultViaPost(
                owner.buildMsgResult(owner.bundleToJson(bundle), "onEvent", 1),
                true);
    }

    @Override
    public void onIntent(String s) {
    }
}
