package c.i.k.a.pendant;

import app.passport.core.image.DownloadCallback;

/**
 * Carries the listener that started the download, giving access to its holder and item.
 */
class PendantDownloadCallback implements DownloadCallback {

    final PendantDownloadClickListener owner;

    PendantDownloadCallback(PendantDownloadClickListener owner) {
        this.owner = owner;
    }
}
