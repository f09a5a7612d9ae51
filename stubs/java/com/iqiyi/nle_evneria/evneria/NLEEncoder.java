// Stand-in for the encoder of the native editing engine (libeditengine.so, JNI). It can't render: on a
// worker thread it writes the storyboard's first video as the output file and reports start, progress and end.
package com.iqiyi.nle_evneria.evneria;

import java.io.File;


public class NLEEncoder {

    private final NLEEditor editor;
    private volatile boolean stopped;

    NLEEncoder(NLEEditor editor) {
        this.editor = editor;
    }

    /** False when there is nothing to encode; the result then comes only from this return. */
    public boolean Encode(final String outputPath, EditEngine_Struct.MediaInfo info, final INLEProgressListener listener) {
        final String source = editor.GetFirstVideo();
        if (source == null || outputPath == null) {
            return false;
        }
        stopped = false;
        final int duration = editor.GetDuration();
        new Thread(() -> {
            if (listener != null) {
                listener.OnStart();
            }
            boolean ok = NLEMediaPreprocessor.copy(source, outputPath) && !stopped;
            if (!ok) {
                new File(outputPath).delete();
            }
            if (listener != null) {
                if (ok) {
                    listener.OnProgress(duration);
                }
                listener.OnEnd(ok);
            }
        }, "NLEEncoder").start();
        return true;
    }

    public void Stop() {
        stopped = true;
    }
}
