/*
 * Dialog button handler for accepting a found draft. It first dismisses the prompt stored on the
 * fragment, then opens the video editor with that draft, using the fragment held by the loader
 * callback.
 */
package c.i.p.d.b.camera;

import android.content.DialogInterface;

import app.editor.subtitle.VideoEditFragment;

import com.iqiyi.snap.ui.edit.editor.model.EditDraft;

class DraftConfirmListener implements DialogInterface.OnClickListener {

    final DraftLoadCallback loader;
    final EditDraft draft;

    DraftConfirmListener(DraftLoadCallback loader, EditDraft draft) {
        this.loader = loader;
        this.draft = draft;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loader.fragment.dialog.dismiss();
        VideoEditFragment.launchWithDraft(loader.fragment, draft);
    }

}
