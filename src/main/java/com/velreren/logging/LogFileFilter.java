/*
 * Accepts a File only when it is a plain file whose absolute path is not among the values of
 * LogUploader.activeFiles for LogUploader.instance.
 */
package com.velreren.logging;

import java.io.File;

import kotlin.jvm.functions.Function1;

final class LogFileFilter implements Function1<File, Boolean> {
    public static final LogFileFilter INSTANCE = new LogFileFilter();

    LogFileFilter() {}

    @Override
    public Boolean invoke(File file) {
        return file.isFile() && !LogUploader.activeFiles(LogUploader.instance).containsValue(file.getAbsolutePath());
    }
}
