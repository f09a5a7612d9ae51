/*
 * Save-draft button handler: it stores a freshly built publish item on the shared project and
 * shows a fixed confirmation toast. It then returns home and records a save_draft click.
 */
package app.edit.publish.flow;

import android.view.View;

import com.iqiyi.snap.common.widget.ReflectiveToast;

import app.editor.subtitle.VideoEditProject;

final class SaveDraftClickHandler implements View.OnClickListener {
    final VideoPublishFragment owner;

    SaveDraftClickHandler(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    @Override
    public final void onClick(View view) {
        VideoEditProject.getInstance().setPublishItem(VideoPublishFragment.invokeGenPublishItem(this.owner));
        // The toast uses the fragment's context, so it is shown before invokeGoHome runs.
        ReflectiveToast.makeToast(this.owner.getContext(), "已保存至草稿箱").show();
        VideoPublishFragment.invokeGoHome(this.owner);
        VideoPublishFragment.invokeClickStatistic(this.owner, "publish_block", "save_draft");
    }
}
