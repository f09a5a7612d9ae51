package org.velreren.basecore.widget.exception;

import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 * Where the base widgets hand the exceptions they catch: logged and reported.
 */
public class WidgetExceptionHandler {

    private static final WidgetExceptionHandler INSTANCE = new WidgetExceptionHandler();

    public static WidgetExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Throwable t) {
        ExceptionUtils.logAndReport(t);
    }
}
