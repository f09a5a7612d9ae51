/*
 * Background job started by applyPendant: it hands the old croppedBitmap to
 * HeartbeatState.recycle, stores the composition of localBitmap with the pendant at url, then
 * posts ApplyBitmapRunnable to the UI thread.
 */
package c.i.k.a.pendant;

class LoadPendantRunnable implements Runnable {

    final AvatarPendantFragment host;

    final String url;

    LoadPendantRunnable(AvatarPendantFragment host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void run() {
        HeartbeatState.recycle(host.croppedBitmap);
        host.croppedBitmap = JsCallback.applyPendant(host.localBitmap, url);
        host.activity.runOnUiThread(new ApplyBitmapRunnable(this));
    }
}
