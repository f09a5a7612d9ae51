/*
 * Save-draft click handler: it stores a new publish item on the shared project and shows a fixed
 * confirmation toast. It then returns home and records a save_draft click in publish_block.
 */
package app.edit.publish.flow;

import android.view.View;

import com.iqiyi.snap.common.widget.ReflectiveToast;

import app.editor.subtitle.VideoEditProject;

final class SaveDraftClickListener implements View.OnClickListener {
    final MusesPublishFragment owner;

    SaveDraftClickListener(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void onClick(View view) {
        VideoEditProject.getInstance().setPublishItem(MusesPublishFragment.invokeGenPublishItem(this.owner));
        // The toast needs the fragment's context, so it is created before the call to
        // invokeGoHome.
        ReflectiveToast.makeToast(this.owner.getContext(), "已保存至草稿箱").show();
        MusesPublishFragment.invokeGoHome(this.owner);
        MusesPublishFragment.invokeClickStatistic(this.owner, "publish_block", "save_draft");
    }
}
