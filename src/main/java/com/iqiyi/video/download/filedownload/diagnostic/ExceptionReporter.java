/*
 * Passes any throwable to ExceptionUtils.logAndReport, so download code reports failures one way.
 */
package com.iqiyi.video.download.filedownload.diagnostic;

import org.velreren.basecore.sharedpref.ExceptionUtils;

public class ExceptionReporter {
    public static void reportException(Throwable e) {
        ExceptionUtils.logAndReport(e);
    }
}
