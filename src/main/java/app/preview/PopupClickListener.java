/*
 * More-button handler: each click creates a new VideoMenuController from the host and its body
 * layout, then shows the menu for the host's current media path.
 */
package app.preview;

import android.view.View;

import com.iqiyi.snap.ui.camera.view.VideoMenuController;

//更多按钮，弹出视频菜单
class PopupClickListener implements View.OnClickListener {

    final WorksPreviewFragment host;

    PopupClickListener(WorksPreviewFragment mWorksPreviewFragment) {
        host = mWorksPreviewFragment;
    }

    public void onClick(View view) {
        VideoMenuController videoMenuController = (new VideoMenuController(host, host.bodyLayout));
        videoMenuController.showVideoMenu(host.mediaPath);
    }


}
