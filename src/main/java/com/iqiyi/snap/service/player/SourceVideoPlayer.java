/*
 * Adds prepare calls by video id or by URL, an optional ad-prepared listener extension and the
 * error fields that native error events are parsed into.
 */
package com.iqiyi.snap.service.player;

public abstract class SourceVideoPlayer extends VideoPlayer {

    public interface AdPreparedListener extends PlayerListener {
        void onAdPrepared(SourceVideoPlayer player);
    }

    public SourceVideoPlayer(VideoPlayerService.ServiceCategory category) {
        super(category);
    }
    public abstract boolean prepareVod(String videoId, String videoLevel, long position);
    public abstract boolean prepareUrl(String videoUrl);

    /**
     * Gson fills these fields from JSON keys of the same names.
     */
    protected static class ErrorInfo extends PlayerErrorInfo {
        public int type;
        public String details;
        public String extend_info;
        public int business;

        public ErrorInfo() {
        }
    }
}
