/*
 * Dialog button handler that dismisses the draft prompt stored on the fragment, which it reaches
 * through the loader callback that created it.
 */
package c.i.p.d.b.camera;

import android.content.DialogInterface;

class DraftCancelListener implements DialogInterface.OnClickListener {

    final DraftLoadCallback loader;

    DraftCancelListener(DraftLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loader.fragment.dialog.dismiss();
    }

}
