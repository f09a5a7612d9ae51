/*
 * Handles previewer state changes: each change is logged and stored on the fragment, and the first
 * one while needsInit is set also finishes setup, passing the total duration to the frame view,
 * the time label and the seek bar.
 */
package app.editor.subtitle;

import android.view.View;

import app.evneria.Previewer;

import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

class StateChangeListener implements app.evneria.Previewer.StateListener {

    final StickerFragment owner;
    /**
     * Raw list of the clips being previewed; each element is cast to VideoClip.
     */
    final List items;

    StateChangeListener(StickerFragment resource, List items) {
        this.owner = resource;
        this.items = items;
    }

    public void onStateChanged(Previewer.PlayState state) {
       owner.log("onStateChanged:" + state);
       owner.playState = state;
       if (owner.needsInit) {
          owner.totalDuration = owner.player.previewer.getDuration();
          // Cleared here so later state changes skip this setup.
          owner.needsInit = false;
          owner.stickerEditView.setTotalProgress(owner.totalDuration);
          owner.stickerEditView.setPlayer(owner.player);
          owner.stickerEditView.setVisibility(View.VISIBLE);
          owner.totalTimeText.setText(DateUtil.formatDuration(owner.totalDuration));
          owner.seekBar.setMax(owner.totalDuration);
          // With more than one clip, the seek bar gets each clip's share of the total: clips of
          // 2000 and 3000 against a total of 5000 give 0.4 and 0.6.
          if (items.size() > 1) {
              List<Float> points = new ArrayList<>();
              for(int i = 0; i < items.size(); i++) {
                  points.add(((VideoClip) items.get(i)).getDuration() * 1.0F / owner.totalDuration);
              }

              owner.seekBar.setPoints(points);
          }
       }

    }
}
