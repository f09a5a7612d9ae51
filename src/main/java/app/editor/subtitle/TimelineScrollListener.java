/*
 * Turns user scrolling of the timeline into player seeks. A drag start pauses playback if it was
 * playing and remembers to resume. Scroll events during the drag seek at most once per 500 ms and
 * otherwise only refresh the controls. The drag end makes one exact seek to the final position and
 * resumes playback. All state lives in the fragment's shared fields.
 */
package app.editor.subtitle;

import app.evneria.Previewer;

import com.iqiyi.snap.common.widget.UiHorizontalScrollView;

class TimelineScrollListener implements UiHorizontalScrollView.OnScrollListener {

    @Override
    public void onScrolled(UiHorizontalScrollView view, int x, int y, int dx, int dy) {
        fragment.musicEditView.refresh();
        fragment.scrollX = view.getScrollX();
        fragment.log("onScrollChanged:x = " + x + ",moveX = " + fragment.scrollX + ",dx = " + dx);
        long currentTimeMillis = System.currentTimeMillis();
        int milliPos = fragment.pixelToMilli(fragment.scrollX);
        // Frames are loaded only for slow scrolls of at most 60 px per event, so fast flings skip
        // loading.
        if (Math.abs(dx) <= 60) {
            fragment.musicEditView.loadFrames(milliPos);
        }
        // While dragging, seek the player at most once every 500 ms
        if (fragment.dragging && currentTimeMillis - fragment.lastSeekTime > 500) {
            // Example: with the last seek at 1000 ms, an event at 1400 ms only refreshes the
            // controls, while one at 1600 ms pauses if needed and seeks.
            if (fragment.player.previewer.getState() == Previewer.PlayState.Playing) {
                fragment.player.previewer.pause();
            }
            fragment.player.previewer.seek(milliPos);
            fragment.log("onScrollChanged: milliPos = " + milliPos + ",text = " + fragment.musicEditView.getMusicNameAt(milliPos));
            fragment.lastSeekTime = currentTimeMillis;
        } else {
            if (fragment.dragging) {
                fragment.updateView2(milliPos);
            }
        }
    }

    @Override
    public void onDragging(UiHorizontalScrollView view) {
        fragment.log("onDrag()");
        fragment.dragging = true;
        // A selected play button means playback is running; clicking it pauses through the normal
        // path, and resumeAfterDrag restarts playback in onDragEnd.
        if (fragment.playButton.isSelected()) {
            fragment.resumeAfterDrag = true;
            fragment.playButton.callOnClick();
        }
    }

    @Override
    public void onDragEnd(UiHorizontalScrollView view) {
        fragment.dragging = false;
        int milliPos = fragment.pixelToMilli(fragment.scrollX);
        fragment.log("onDragEnd milliPos:" + milliPos + " moveX:" + fragment.scrollX);
        fragment.updateView2(milliPos);
        // Seeks without throttling so the player lands on the exact final position.
        fragment.player.previewer.seek(milliPos);
        if (fragment.resumeAfterDrag) {
            fragment.playButton.callOnClick();
            fragment.resumeAfterDrag = false;
        }
    }

    TimelineScrollListener(MusicEditFragment fragment) {
        this.fragment = fragment;
    }

    final MusicEditFragment fragment;
}
