/*
 * Maps a File to a working copy: it copies the file to the edit JPG path from FileUtil2 and passes
 * that path downstream, so later steps work on the copy rather than the source.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.utils.FileUtil2;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

final class TempCopyFunction<T, R> implements Function {
    public static final TempCopyFunction INSTANCE = new TempCopyFunction<>();

    public final String apply(File it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        String path = FileUtil2.getEditJpgPath();
        FileUtil2.copyFile(it, new File(path));
        return path;
    }

    @Override
    public Object apply(Object o) {
        return apply((File) o);
    }
}
