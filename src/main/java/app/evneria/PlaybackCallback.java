/*
 * Callbacks for a job's start, its progress value and its final success flag.
 */
package app.evneria;

public interface PlaybackCallback {
    void onStart();
    void onProgress(int progress);
    void onFinished(boolean success);
}
