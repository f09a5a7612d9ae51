/*
 * Adapts the uploader's UploadCallback to an Observable: each report becomes a ResultMessage
 * pushed into the emitter, and each finished stage also leaves an entry in the shared map.
 */
package app.net.api;

import com.velreren.upload.info.PendingFeed;
import com.velreren.uploader.core.UploadCallback;

import io.reactivex.ObservableEmitter;

import java.util.Map;

/**
 * Turns the uploader's reports into ResultMessages: progress of each slice of a stage, the
 * uploaded feed, or the failure. The id of each finished stage goes into the artwork id map.
 */
class UploadListener extends UploadCallback {
    final Map<String, Long> artworkIdMap;
    final ObservableEmitter<ResultMessage> sender;

    UploadListener(Map<String, Long> artworkIdMap, ObservableEmitter<ResultMessage> sender) {
        this.artworkIdMap = artworkIdMap;
        this.sender = sender;
    }

    @Override
    public void onProgress(int stage, long uploadedSize, long totalSize, int sliceIndex, int sliceCount) {
        // Progress reuses the message's fields: requestId is the stage, position and duration are
        // the uploaded and total bytes, width and height are the slice index and count. For
        // example, stage 1 at 512 of 2048 bytes on slice 0 of 4 gives 1, 512, 2048, 0 and 4.
        ResultMessage message = new ResultMessage();
        message.kind = 1;
        message.requestId = stage;
        message.position = uploadedSize;
        message.duration = totalSize;
        message.width = sliceIndex;
        message.height = sliceCount;
        sender.onNext(message);
    }

    @Override
    public void onSuccess(int stage, PendingFeed feed) {
        // The current time goes into the map under the stage number as text before the message is
        // sent, so a subscriber reacting to the message already finds it.
        artworkIdMap.put(String.valueOf(stage), System.currentTimeMillis());
        ResultMessage message = new ResultMessage();
        message.kind = 0;
        message.requestId = stage;
        message.result = feed;
        sender.onNext(message);
    }

    @Override
    public void onFailure(int code, String msg) {
        send(2, code, msg);
    }

    @Override
    public void reportError(int code, String msg) {
        send(3, code, msg);
    }

    /**
     * For failures requestId carries the error code and message carries the text.
     */
    private void send(int kind, int code, String msg) {
        ResultMessage message = new ResultMessage();
        message.kind = kind;
        message.requestId = code;
        message.message = msg;
        sender.onNext(message);
    }
}
