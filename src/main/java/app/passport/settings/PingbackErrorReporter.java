/*
 * Turns an error object of unknown type into an errcode/errinfo pair for pingbacks. reportError
 * sends a verify-failed pingback at once. reportErrorWithPage records the pair with its page in
 * the shared PingbackInfo and then sends a login-failed pingback, which reads those buffers and
 * resets them.
 */
package app.passport.settings;

import com.velreren.net.error.HttpError;

public class PingbackErrorReporter {

    public static void reportError(String libType, Object errorData) {
        // HttpError maps to (status code, body text), Exception to (message, toString()), and
        // String to (itself, itself). Anything else, including null since instanceof is false for
        // it, maps to ("-1", "otherError").
        if (errorData instanceof HttpError) {
            HttpError errorObj = (HttpError) errorData;
            PingbackSender.sendVerifyFailed(libType, String.valueOf(errorObj.statusCode), errorObj.stringContent);
        } else if (errorData instanceof Exception) {
            Exception throwable = (Exception) errorData;
            PingbackSender.sendVerifyFailed(libType, throwable.getMessage(), String.valueOf(throwable));
        } else if (errorData instanceof String) {
            String reason = (String) errorData;
            PingbackSender.sendVerifyFailed(libType, reason, reason);
        } else {
            PingbackSender.sendVerifyFailed(libType, "-1", "otherError");
        }
    }

    public static void reportErrorWithPage(String libType, Object errorData, String purl) {
        PingbackInfo pbInfo = PingbackInfo.getInstance();

        if (errorData instanceof HttpError) {
            HttpError errorObj = (HttpError) errorData;
            // #. 显示应该上报服务器返回的真实错误码
            String errcode = String.valueOf(errorObj.statusCode);
            String errinfo = errorObj.stringContent;
            // For example, a 500 error whose body is "busy" on page p appends "500_", "busy_" and
            // "p_" to the three buffers.
            pbInfo.recordStatus(errcode, errinfo, purl);
        } else if (errorData instanceof Exception) {
            Exception throwable = (Exception) errorData;
            String errcode = throwable.getMessage();
            String errinfo = String.valueOf(throwable);
            pbInfo.recordStatus(errcode, errinfo, purl);
        } else if (errorData instanceof String) {
            String reason = (String) errorData;
            pbInfo.recordStatus(reason, reason, purl);
        } else {
            pbInfo.recordStatus("-1", "otherError", purl);
        }

        // This must follow recordStatus: sendLoginFailed reads the buffers just filled and then
        // resets PingbackInfo.
        PingbackSender.sendLoginFailed(libType);
    }
}
