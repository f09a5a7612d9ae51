/*
 * A FileProvider whose attachInfo logs and reports any RuntimeException from the standard setup
 * instead of letting it reach the caller.
 */
package org.velreren.basecore;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;

import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 * 本类只用于捕获 attachInfo 抛出的异常，本身并无其他功能。
 */
public class QiyiFileProvider extends FileProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        try {
            super.attachInfo(context, info);
        } catch (RuntimeException e) {
            ExceptionUtils.logAndReport(e);
        }
    }
}
