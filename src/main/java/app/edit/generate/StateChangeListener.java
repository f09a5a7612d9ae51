/*
 * Records each previewer play state on the owner. Only on the first change after the owner is
 * marked ready does it build the thumbnail adapter from the video duration and attach it.
 */
package app.edit.generate;

import app.evneria.Previewer;
import app.video.cut.adapter.VideoImageAdapter;

class StateChangeListener implements Previewer.StateListener {
    final VideoCutFragment owner;

    StateChangeListener(VideoCutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(Previewer.PlayState state) {
        this.owner.playState = state;
        if (!this.owner.ready) {
            return;
        }
        this.owner.surfaceView.setZOrderOnTop(true);

        this.owner.videoDuration = this.owner.cutController.previewer.getDuration();
        this.owner.adapter = new VideoImageAdapter(this.owner.getActivity(), this.owner.cutController, this.owner.videoDuration,
                this.owner.screenWidth, this.owner.visibleFrames);
        this.owner.thumbnailList.setAdapter(this.owner.adapter);
        // Clearing ready makes this setup run once; later state changes only update playState.
        this.owner.ready = false;
        this.owner.playPauseButton.setSelected(true);
    }
}
