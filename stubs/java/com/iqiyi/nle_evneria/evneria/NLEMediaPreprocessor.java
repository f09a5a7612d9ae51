// Stand-in for the media preprocessor of the native editing engine (libeditengine.so, JNI). Reversing can't be
// done here: the input is written to the output unchanged, on a worker thread, and the listener is told.
package com.iqiyi.nle_evneria.evneria;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NLEMediaPreprocessor {

    private volatile boolean stopped;

    public void ReverseVideo(final String input, final String output, final INLEReverseVideoProgressListener listener,
                             EditEngine_Struct.ReverseVideoParams params) {
        stopped = false;
        new Thread(() -> {
            if (listener != null) {
                listener.OnStart();
            }
            boolean ok = copy(input, output) && !stopped;
            if (listener != null) {
                listener.OnEnd(ok, null, output);
            }
        }, "NLEReverse").start();
    }

    public void StopReverseVideo() {
        stopped = true;
    }

    static boolean copy(String from, String to) {
        File source = new File(from);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
