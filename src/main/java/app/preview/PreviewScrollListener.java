/*
 * Turns horizontal scrolling of the frame strip into seeks on the fragment's previewer. Each
 * scroll adds dx to fragment.currentClipIndex, which is scaled by the total duration over
 * frameAdapter.totalWidth. Seeks less than 300 ms apart are deferred through a reused SeekTask,
 * and a scroll coming to rest seeks at once.
 */
package app.preview;

import android.support.v7.widget.RecyclerView;

import app.system.SystemInfoService;

class PreviewScrollListener extends RecyclerView.OnScrollListener {
    final PublishClipFragment fragment;

    PreviewScrollListener(PublishClipFragment fragment) {
        this.fragment = fragment;
    }

    private void syncPreviewPosition(boolean force) {
        long total = fragment.clipManager.getDuration();
        // Example: width 1000, duration 10000 and currentClipIndex 250 give 2500; a zero width
        // gives 0.
        int playedPosition = fragment.frameAdapter.totalWidth > 0 ? (int) (total * fragment.currentClipIndex / fragment.frameAdapter.totalWidth) : 0;
        // Removing the pending task first keeps at most one deferred seek, carrying the latest
        // position.
        fragment.tracker.removeCallbacks(fragment.seekTask);

        long ct = SystemInfoService.getInstance().currentTimeMillis();
        if (ct - fragment.lastSeekTime < 300 && !force) {
            if (fragment.seekTask == null) {
                fragment.seekTask = fragment.new SeekTask(playedPosition);
            } else {
                fragment.seekTask.position = playedPosition;
            }
            fragment.tracker.postDelayed(fragment.seekTask, 50);
        } else {
            fragment.player.previewer.seek(playedPosition);
            fragment.lastSeekTime = ct;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            syncPreviewPosition(true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.currentClipIndex += dx;
        syncPreviewPosition(false);
    }
}
