package com.iqiyi.video.download.filedownload.report;

/** The base of the download module's reporters, which report through static methods. */
public class BaseReporter {
}
