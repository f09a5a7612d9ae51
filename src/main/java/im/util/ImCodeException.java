/*
 * Runtime exception carrying an ErrorCode; the code's string form, or "null" for a null code,
 * becomes the message.
 */
package im.util;

import com.iqiyi.hcim.core.im.ErrorCode;

/**
 * 带错误码的断言异常
 */
public class ImCodeException extends ImException {

    private final ErrorCode errorCode;

    public ImCodeException(ErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
