package app.net.api;

import com.velreren.upload.info.PendingFeed;

/**
 * One report of an upload, handed from the uploader's callback to the publish flow. kind is 0 for
 * success, 1 for progress, 2 for a refused upload and 3 for an upload that could not start.
 */
class ResultMessage {
    int kind;
    int requestId;
    long position;
    long duration;
    int width;
    int height;
    PendingFeed result;
    String message;
}
