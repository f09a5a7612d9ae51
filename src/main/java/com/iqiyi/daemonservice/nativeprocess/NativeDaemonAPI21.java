/*
 * Loads the nativeDaemonAPI21 library during class initialization on SDK versions below P, and
 * declares a native method that takes four path strings.
 */
package com.iqiyi.daemonservice.nativeprocess;

import android.content.Context;

import im.push.util.VersionUtils;

public class NativeDaemonAPI21 extends NativeDaemonBase {

    public static boolean loaded = true;

    static {
        try {

            // From P on nothing is loaded and loaded keeps its true default, so the flag only
            // reports a failed load.
            if(VersionUtils.isSdkVersionBelow(android.os.Build.VERSION_CODES.P)){
                System.loadLibrary("nativeDaemonAPI21");
            }

        } catch (UnsatisfiedLinkError e) {
            loaded = false;
            e.printStackTrace();
        }
    }

    public NativeDaemonAPI21(Context context) {
        super(context);
    }

    public native void doDaemon(String servicepath, String sopath, String datapath, String daemonpath);
}
