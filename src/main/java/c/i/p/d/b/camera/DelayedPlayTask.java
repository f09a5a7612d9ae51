/*
 * Runnable that, when run, starts the camera preview through the owning fragment's camera manager.
 */
package c.i.p.d.b.camera;

class DelayedPlayTask implements Runnable {

    final CameraFragment fragment;

    DelayedPlayTask(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cameraManager.startPreview();
    }
}
