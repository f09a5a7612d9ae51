/*
 * Runs one image-to-video export through EvneRiaManager.exportVideo, meant for the fragment's
 * worker pool, and hands the fragment and shared path lists to its completion listener.
 */
package app.editor.subtitle;

import app.evneria.EvneRiaManager;

import java.util.List;

class ConvertImageTask implements Runnable {
    final VideoEditFragment fragment;
    final String sourcePath;
    final String targetPath;
    /**
     * Shared by every task in a batch; its size is how many completions the listener waits for.
     */
    final List imagePaths;
    final List convertedPaths;

    ConvertImageTask(VideoEditFragment fragment, String sourcePath, String targetPath, List imagePaths, List convertedPaths) {
        this.fragment = fragment;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.imagePaths = imagePaths;
        this.convertedPaths = convertedPaths;
    }

    @Override
    public void run() {
        EvneRiaManager.exportVideo(sourcePath, targetPath, 2000, new ExportCompletionListener(this));
    }
}
