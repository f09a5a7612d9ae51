package c.i.k.a.pendant;

import java.io.File;

import app.passport.core.image.DownloadCallback;

/**
 * Carries the listener that started the download, giving access to its holder and item.
 */
class PendantDownloadCallback implements DownloadCallback {

    final PendantDownloadClickListener owner;

    PendantDownloadCallback(PendantDownloadClickListener owner) {
        this.owner = owner;
    }

    /** The row is bound again: with its file on disk the pendant becomes selectable. */
    @Override
    public void onDownloaded(File file) {
        owner.adapter.notifyItemChanged(owner.position);
    }

    /** The row is bound again, so that a tap can start the download once more. */
    @Override
    public void onDownloadFailed(Exception e) {
        owner.adapter.notifyItemChanged(owner.position);
    }
}
