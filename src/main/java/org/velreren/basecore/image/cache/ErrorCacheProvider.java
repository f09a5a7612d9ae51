package org.velreren.basecore.image.cache;

/**
 * 图片库的异常上报口，由接入方通过ImageLoaderConfig提供。
 */
public interface ErrorCacheProvider {

    /**
     * @param type    kind of event (10: memory cache setup, 11: memory trim)
     * @param tag     short key of the event
     * @param message readable description
     * @param error   where it happened; may be a fresh exception only for its stack
     * @param force   report even when sampling would drop it
     */
    void report(int type, String tag, String message, Throwable error, boolean force);
}
