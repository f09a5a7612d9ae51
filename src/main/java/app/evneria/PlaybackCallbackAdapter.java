/*
 * No-op PlaybackCallback, so listeners such as SessionCloseListener override only the events they
 * need.
 */
package app.evneria;

public class PlaybackCallbackAdapter implements PlaybackCallback {
    @Override
    public void onStart() {
    }
    @Override
    public void onProgress(int progress) {
    }
    @Override
    public void onFinished(boolean success) {
    }
}
