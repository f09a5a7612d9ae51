/*
 * Back-button handler for the works preview: a click finishes the host's activity and then stops
 * its playback.
 */
package app.preview;

import android.view.View;

//返回按钮监听
class BackClickListener implements View.OnClickListener {

    final WorksPreviewFragment host;

    BackClickListener(WorksPreviewFragment mWorksPreviewFragment) {
        host = mWorksPreviewFragment;
    }

    public void onClick(View view) {
        this.host.finishActivity();
        this.host.stopPlayback();
    }

}
