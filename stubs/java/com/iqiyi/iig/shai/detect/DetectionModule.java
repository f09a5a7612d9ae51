// Stand-in for the JNI entry of the AR human-analysis SDK (libqyar_human_analysis.so), which can't load here.
// DetectionManager reaches it only once that library has loaded, so here it answers as a detector that is
// open and finds nothing.
package com.iqiyi.iig.shai.detect;

import android.content.Context;

import java.nio.ByteBuffer;

final class DetectionModule {

    private static boolean open;

    static void nativeOpen(Context context) {
        open = context != null;
    }

    static void nativeClose() {
        open = false;
    }

    static boolean nativeDetect(byte[] data, String config) {
        return open && data != null && data.length > 0;
    }

    static String nativeGetDetectResult() {
        return "{}";
    }

    static int[] nativeGetbyte(int width, int height, long handle) {
        return new int[Math.max(0, width * height)];
    }

    static String nativeCommand(String command, String json) {
        return "dt_getqos".equals(command) ? "[]" : "{\"ret\":" + open + "}";
    }

    static boolean qyCreateModelWithBuffer(ByteBuffer buffer, String json) {
        return open && buffer != null && buffer.capacity() > 0;
    }

    private DetectionModule() {
    }
}
