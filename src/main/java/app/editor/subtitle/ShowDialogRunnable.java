/*
 * Shows the sticker download panel when run, so the call can be posted for later.
 */
package app.editor.subtitle;

class ShowDialogRunnable implements Runnable {
    final StickerFragment owner;

    ShowDialogRunnable(StickerFragment resource) {
        this.owner = resource;
    }

    public void run() {
        this.owner.stickerDownloadPanel.show();
    }
}
