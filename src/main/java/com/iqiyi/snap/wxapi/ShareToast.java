/*
 * ToastHandler that shows each tip through ReflectiveToast, using the application instance as
 * context so no activity is needed.
 */
package com.iqiyi.snap.wxapi;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.velreren.f.provider.ToastHandler;

public class ShareToast implements ToastHandler {
    @Override
    public void defaultToast(String tips) {
        ReflectiveToast.makeToast(SnapApplication.getInstance(), tips).show();
    }

}
