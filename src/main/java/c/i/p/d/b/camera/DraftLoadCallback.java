/*
 * Receives the loaded drafts. When the first draft has at least one video item and the fragment's
 * activity is still alive, it asks whether to resume that draft. The dialog is kept in
 * fragment.dialog so the confirm and cancel listeners can dismiss it, and confirm opens the editor
 * with that first draft.
 */
package c.i.p.d.b.camera;

import app.evneria.ResultCallback;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;

import java.util.List;

/**
 * 草稿加载回调事件
 */
class DraftLoadCallback implements ResultCallback<List<EditDraft>> {

    final CameraFragment fragment;

    DraftLoadCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<EditDraft> result) {
        // Only the first draft is checked. A null or empty list, or a first draft without video
        // items, shows nothing.
        if (result != null
                && result.size() > 0
                && result.get(0).videoItems != null
                && result.get(0).videoItems.size() > 0) {

            // No dialog is built once the activity is no longer alive.
            if (fragment.isActivityAlive()) {
                final EditDraft draft = result.get(0);
                UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
                builder.setTitle(R.string.camera_draft_dlg_title);
                builder.setMessage(R.string.camera_draft_dlg_tip);
                builder.setThirdButton(R.string.camera_draft_dlg_confirm, new DraftConfirmListener(this, draft));
                builder.setFirstButton(R.string.camera_draft_dlg_cancel, new DraftCancelListener(this));
                fragment.dialog = builder.create();
                fragment.dialog.show();
            }
        }
    }
}
