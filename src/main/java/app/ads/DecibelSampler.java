/*
 * Runs on its own thread: it reads PCM blocks about every 100 ms, turns each block into a decibel
 * value and posts it to the page until recording is cleared.
 */
package app.ads;

import java.util.Collections;

import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;
import com.velreren.baselib.utils.JsonUtils;
import org.velreren.basecore.sharedpref.ExceptionUtils;

class DecibelSampler implements Runnable {

    final DecibelRecorder owner;

    DecibelSampler(DecibelRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recorder.startRecording();
        short[] buffer = new short[DecibelRecorder.BUFFER_SIZE];
        while (owner.recording) {
            int r = owner.recorder.read(buffer, 0, DecibelRecorder.BUFFER_SIZE);
            if (r > 0) {
                long v = 0L;
                for (int i = 0; i < r; i++) {
                    v += (buffer[i] * buffer[i]);
                }

                // The mean square of the samples in dB: if every sample is 100, the mean square is
                // 10,000 and the result is 40.
                double decibel = 10 * Math.log10(1.0 * v / r);
                JSONObject object = JsonUtils.fromLists(Collections.singletonList("decibel"), Collections.singletonList(decibel));
                DecibelRecorder.bridge.sendResultViaPost(owner.wrapResult(object, 1), true);
                Logger.log("AudioRecord", "分贝值:" + decibel);
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                ExceptionUtils.logAndReport(e);
            }
        }
        // Ending the loop stops and releases the recorder and clears it, so the next start builds
        // a fresh one.
        owner.recorder.stop();
        owner.recorder.release();
        owner.recorder = null;
    }
}
