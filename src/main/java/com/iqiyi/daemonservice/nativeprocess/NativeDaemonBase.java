/*
 * Holds the Context that native daemon subclasses receive through the constructor.
 */
package com.iqiyi.daemonservice.nativeprocess;

import android.content.Context;

public class NativeDaemonBase {

    protected Context context;

    public NativeDaemonBase(Context context) {
        this.context = context;
    }
}
