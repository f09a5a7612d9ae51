/*
 * When a job finishes, releases the session first and then, if a ProgressCallback was given,
 * reports the success flag to it.
 */
package app.evneria;

final class SessionCloseListener extends PlaybackCallbackAdapter {
    final EditSession session;
    final EvneRiaManager.ProgressCallback listener;

    SessionCloseListener(EditSession session, EvneRiaManager.ProgressCallback listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void onFinished(boolean success) {
        session.release();
        if (listener != null) listener.onDone(success);
    }
}
