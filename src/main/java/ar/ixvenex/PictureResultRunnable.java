/*
 * Carries one picture outcome onto the handler thread and passes it to the RecordCallback held by
 * the PictureCallback that posted it.
 */
package ar.ixvenex;

class PictureResultRunnable implements Runnable {
    final PictureCallback owner;
    final String filePath;
    final boolean success;

    PictureResultRunnable(PictureCallback picturecallback, boolean flag, String s) {
        owner = picturecallback;
        success = flag;
        filePath = s;
    }
    public void run() {
        owner.callback.onResult(success, filePath);
    }
}
