package app.net.error;

import app.net.HttpRequest;
import app.net.NetLog;
import app.net.context.ParseContext;

/**
 * Logs a request that failed while its answer was parsed: the url, the status and the start of the
 * body, with the exception.
 */
public class RequestErrorLogger {

    private static final int MAX_BODY = 256;

    public static void log(HttpRequest<?> request, ParseContext context, Exception e) {
        String body = context == null || context.text == null ? "" : context.text;
        if (body.length() > MAX_BODY) {
            body = body.substring(0, MAX_BODY);
        }
        NetLog.e(e, "request failed url=%s status=%s body=%s", request.getUrl(),
                context == null ? "-" : String.valueOf(context.statusCode), body);
    }
}
