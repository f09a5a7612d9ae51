/*
 * Measures microphone loudness for a web page and streams it back as decibel readings. create
 * stores the page bridge in a static field and returns one shared recorder. start builds the
 * AudioRecord if needed and runs a DecibelSampler on a new thread. stop only clears the flag that
 * the sampler loop checks.
 */
package app.ads;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.JsonUtils;

public class DecibelRecorder {

    public static DecibelRecorder create(JsResponder kernel) {
        bridge = kernel;
        return RecorderHolder.instance;
    }

    private DecibelRecorder() {
    }

    static JsResponder bridge;

    /**
     * The minimum buffer size for 44.1 kHz 16-bit capture; the sampler also uses this number as
     * the length of its short array.
     */
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    AudioRecord recorder;
    /**
     * Volatile because start and stop write it on the caller's thread while the sampler thread
     * reads it.
     */
    volatile boolean recording;
    Thread sampler;

    final JSONObject wrapResult(JSONObject data, int state) {
        return JsonUtils.fromLists(Arrays.asList("data", "result"), Arrays.asList(data, state));
    }

    public void start() {
        if (recording) {
            Logger.error("AudioRecord", "还在录着呢");
            return;
        }
        // Waits for the previous sampler to finish, since that loop stops, releases and nulls the
        // recorder. If the wait is interrupted, the flag is restored and nothing starts.
        if (sampler != null) {
            try {
                sampler.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            sampler = null;
        }
        if (recorder == null) {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        }
        recording = true;
        sampler = new Thread(new DecibelSampler(this));
        sampler.start();
    }

    /** Only signals the sampler, which stops and releases the recorder once its loop ends. */
    public void stop() {
        recording = false;
    }

    private static class RecorderHolder {

        private static final DecibelRecorder instance = new DecibelRecorder();
    }
}
