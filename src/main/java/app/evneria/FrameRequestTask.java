/*
 * Retries a frame request later. Previewer.getFrame posts this task with a 50 ms delay while still
 * Prepared, and run re-enters getFrame, which checks the state again.
 */
package app.evneria;

class FrameRequestTask implements Runnable {
    final Previewer previewer;
    final int frameTime;
    final ResultCallback callback;

    FrameRequestTask(Previewer previewer, int frameTime, ResultCallback callback) {
        this.previewer = previewer;
        this.frameTime = frameTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        previewer.getFrame(frameTime, callback);
    }
}
