/*
 * Runs the host fragment's refreshPreview on the UI thread. PreviewSurfaceCallback posts it once,
 * when the first surface is created.
 */
package app.preview;

class SurfaceReadyTask implements Runnable {
                final PreviewSurfaceCallback host;

                SurfaceReadyTask(PreviewSurfaceCallback callback) {
                    this.host = callback;
                }

                @Override
                public void run() {
                    this.host.host.refreshPreview();
                }
            }
