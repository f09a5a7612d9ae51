/*
 * Unchecked exception with a message, and the base of ImCodeException.
 */
package im.util;

/**
 * 即时通讯 SDK 的运行时异常
 */
public class ImException extends RuntimeException {

    public ImException(String message) {
        super(message);
    }
}
