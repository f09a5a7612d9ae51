package org.velreren.video.module.v2.exception;

/**
 * A failure of the module manager's own rules, reported to the monitor.
 */
public class BizException extends RuntimeException {
    public BizException(String message) {
        super(message);
    }
}
