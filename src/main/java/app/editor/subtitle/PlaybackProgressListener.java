/*
 * On each progress tick, reads the player's actual position, converts it to pixels, scrolls the
 * timeline there and refreshes the controls, keeping scrollX in step; the progress argument is
 * only logged.
 */
package app.editor.subtitle;

import app.evneria.Previewer;

class PlaybackProgressListener implements Previewer.ProgressListener {

    @Override
    public void onProgress(int progress) {
        int milliPos = fragment.player.previewer.getPosition();
        int pixelPos = fragment.milliToPixel(milliPos);
        fragment.scrollX = pixelPos;
        fragment.scrollView.scrollTo(pixelPos, 0);
        fragment.updateView2(milliPos);
        fragment.log("onProgress: progress = " + progress + ",milliPos = " + milliPos + ",text = " + fragment.musicEditView.getMusicNameAt(milliPos));
    }

    PlaybackProgressListener(MusicEditFragment fragment) {
        this.fragment = fragment;
    }

    final MusicEditFragment fragment;
}
