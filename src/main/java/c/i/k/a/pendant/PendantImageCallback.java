/*
 * Receives the remote base picture requested in onViewCreated, then fetches the pendant list
 * whether the load worked or not.
 */
package c.i.k.a.pendant;

import android.graphics.Bitmap;

import passport.image.ImageCallback;

class PendantImageCallback implements ImageCallback {

    final AvatarPendantFragment host;

    PendantImageCallback(AvatarPendantFragment host) {
        this.host = host;
    }

    @Override
    public void reportCode(int failureCode) {
        // On failure the preview gets whatever localBitmap holds.
        host.previewImage.setImageBitmap(host.localBitmap);
        host.loadPendantList();
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
        host.localBitmap = bitmap;
        host.previewImage.setImageBitmap(host.localBitmap);
        host.loadPendantList();
    }
}
