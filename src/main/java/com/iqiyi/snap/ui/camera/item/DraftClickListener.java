/*
 * Handles a tap on a draft cell in the works list, and acts only while the cell's fragment sits
 * under a WorksAndDraftFragment whose isTabBackHandled() returns false.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

import c.i.p.d.b.camera.DraftFragment;
import c.i.p.d.b.camera.WorksAndDraftFragment;
import c.i.p.d.b.camera.WorksFragment;
import app.template.clips.ui.TemplateEditFragment;

import com.iqiyi.snap.ui.edit.editor.model.EditDraft;

class DraftClickListener implements View.OnClickListener {

    final WorksVideoItemView worksView;
    final EditDraft editDraft;

    DraftClickListener(WorksVideoItemView worksView, EditDraft editDraft) {
        this.worksView = worksView;
        this.editDraft = editDraft;
    }

    @Override
    public void onClick(View v) {

        // The parent check runs on every tap, so if the parent is any other fragment, or it
        // reports the tab-back as handled, the tap does nothing.
        if (worksView.getFragment().getParentFragment() instanceof WorksAndDraftFragment
                && !((WorksAndDraftFragment) worksView.getFragment().getParentFragment()).isTabBackHandled()) {
            if (worksView.getFragment() instanceof WorksFragment) {
                worksView.rl_body.setEnabled(false);
            } else if (worksView.getFragment() instanceof DraftFragment) {
                // The body is disabled before the template editor launches, which blocks a second
                // tap until setView re-enables it on the next bind.
                worksView.rl_body.setEnabled(false);
                TemplateEditFragment.Companion.launch(worksView.getFragment(), editDraft);
            }
        }


    }
}
