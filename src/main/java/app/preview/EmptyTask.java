/*
 * Runnable that holds the fragment and does nothing when run.
 */
package app.preview;

class EmptyTask implements Runnable {
    final CameraPreviewFragment fragment;

    EmptyTask(CameraPreviewFragment host) {
        this.fragment = host;
    }

    @Override
    public void run() {
    }
}
