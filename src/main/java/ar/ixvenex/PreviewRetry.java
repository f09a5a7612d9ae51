/*
 * Retries preview startup by calling startPreview again, which posts a new retry if it fails.
 */
package ar.ixvenex;

class PreviewRetry implements Runnable {
    final ArCamera owner;

    PreviewRetry(ArCamera arcamera) {
        owner = arcamera;
    }
    public void run() {
        owner.startPreview();
    }
}
