/*
 * On each progress tick, reads the previewer position and converts it to pixels, then scrolls the
 * timeline there and refreshes the subtitle state. The passed argument is replaced by the position
 * read from the previewer.
 */
package app.editor.subtitle;

import app.evneria.Previewer;

class SubtitleProgressListener implements Previewer.ProgressListener {
    final SubtitleEditFragment fragment;

    SubtitleProgressListener(SubtitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int currentPosition) {
        currentPosition = fragment.playerController.previewer.getPosition();
        int moveX = fragment.toPixels(currentPosition);
        fragment.playPosition = moveX;
        // This scroll fires the scroll listener, which neither seeks nor updates state unless a
        // drag is in progress.
        fragment.scrollView.scrollTo(moveX, 0);
        fragment.updateSubtitleState(currentPosition);
        fragment.log("onProgress: milliPos = " + currentPosition + ",text = "
                + fragment.subtitleEditView.textAt(currentPosition));
    }
}
