/*
 * Accepts a File only when it is a plain file whose absolute path is not among the values of the
 * map that LogUploader.activeFiles returns for LogUploader.instance.
 */
package com.velreren.logging;

import java.io.File;

import kotlin.jvm.functions.Function1;

final class ActiveLogFilter implements Function1<File, Boolean> {
    public static final ActiveLogFilter INSTANCE = new ActiveLogFilter();

    ActiveLogFilter() {}

    @Override
    public Boolean invoke(File file) {
        return file.isFile() && !LogUploader.activeFiles(LogUploader.instance).containsValue(file.getAbsolutePath());
    }
}
