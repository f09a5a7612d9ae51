/*
 * Runs on the UI thread after a pendant composition: closes the loading bar and shows
 * croppedBitmap in the preview when it is non-null.
 */
package c.i.k.a.pendant;

class ApplyBitmapRunnable implements Runnable {

    final LoadPendantRunnable owner;

    ApplyBitmapRunnable(LoadPendantRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.host.activity.dismissLoadingBar();
        if (owner.host.croppedBitmap != null) {
            owner.host.previewImage.setImageBitmap(owner.host.croppedBitmap);
        }
    }
}
