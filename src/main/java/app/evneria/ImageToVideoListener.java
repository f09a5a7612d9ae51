/*
 * Completes a Single with the output path when image-to-video finishes successfully, or fails it
 * with an exception naming the input image, and then releases the session that did the work.
 */
package app.evneria;

import io.reactivex.SingleEmitter;

final class ImageToVideoListener extends PlaybackCallbackAdapter {

    final EditSession session;
    final SingleEmitter emitter;
    final String inputPath;
    final String outputPath;

    ImageToVideoListener(SingleEmitter emitter, String outputPath, String imagePath, EditSession session) {
        this.emitter = emitter;
        this.outputPath = outputPath;
        this.inputPath = imagePath;
        this.session = session;
    }

    @Override
    public void onFinished(boolean success) {
        // Nothing is emitted once emitter.isDisposed() is true, but the session is released either way.
        if (!emitter.isDisposed()) {
            if (success) {
                emitter.onSuccess(outputPath);
            } else {
                emitter.onError(new Exception("image->mp4 failed " + inputPath));
            }
        }
        // The release follows the emission in every case, including when no one is subscribed any
        // more.
        session.release();
    }
}
