/*
 * Carries a ThumbnailMatchTask's copy outcome to its fragment, passing success, the source path
 * and the clip index to handleClipResult.
 */
package app.preview;

class ApplyResultTask implements Runnable {
    final ThumbnailMatchTask owner;
    final boolean success;

    ApplyResultTask(ThumbnailMatchTask owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    public void run() {
        this.owner.fragment.handleClipResult(this.success, this.owner.path, this.owner.index);
    }
}
