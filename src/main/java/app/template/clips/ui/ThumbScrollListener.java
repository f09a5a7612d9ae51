/*
 * Turns the scroll position of the thumbnail strip into a playback start. When scrolling stops, it
 * maps the first visible thumbnail to a point on the previewer's timeline and stores it as the
 * scroll progress. It then sets the play region from the fragment's start time over the play
 * length and seeks to that start. The edit session and previewer are fetched again before each
 * use, so a session that is missing or lacks a previewer just skips that step.
 */
package app.template.clips.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.res2.ViewIdResources;
import app.evneria.EditSession;
import app.evneria.Previewer;

public final class ThumbScrollListener extends RecyclerView.OnScrollListener {
   final TemplateClipCutFragment outer;
   final LinearLayoutManager layoutManager;

   ThumbScrollListener(TemplateClipCutFragment outer, LinearLayoutManager layoutManager) {
      super();
      this.outer = outer;
      this.layoutManager = layoutManager;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Zero is RecyclerView.SCROLL_STATE_IDLE, so the work runs once per settled scroll, not on
      // every frame.
      if (newState == 0) {
         int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
         RecyclerView thumbs = (RecyclerView)this.outer.findViewById(ViewIdResources.rv_thumbs);
         RecyclerView.Adapter adapter = thumbs.getAdapter();
         // Duration stays 0 without a session or previewer, which makes the guard below skip all
         // updates.
         int duration = 0;
         int itemCount;
         if (adapter != null) {
            itemCount = adapter.getItemCount();
         } else {
            itemCount = 0;
         }

         EditSession session = TemplateClipCutFragment.getEditSession(this.outer);
         if (session != null) {
            Previewer previewer = session.previewer;
            if (previewer != null) {
               duration = previewer.getDuration();
            }
         }

         // map the first visible thumbnail onto the timeline
         if (itemCount > 0 && firstVisible >= 0 && itemCount >= firstVisible && duration > 0) {
            // The multiplication is done in float so duration times index cannot overflow int. The
            // cast then truncates. Example: duration 10000, first visible 3, 10 items gives 3000.
            TemplateClipCutFragment.setScrollProgress(this.outer, (int)((float)duration * firstVisible / itemCount));
            Previewer previewer;
            EditSession currentSession = TemplateClipCutFragment.getEditSession(this.outer);
            if (currentSession != null) {
               previewer = currentSession.previewer;
            } else {
               previewer = null;
            }

            if (previewer != null) {
               // The start time is read after the progress is stored, so the region and the seek
               // both use the value current at that point.
               previewer.setPlayRegion(TemplateClipCutFragment.getStartTime(this.outer), TemplateClipCutFragment.getStartTime(this.outer) + TemplateClipCutFragment.getPlayLength(this.outer));
            }

            currentSession = TemplateClipCutFragment.getEditSession(this.outer);
            if (currentSession != null) {
               previewer = currentSession.previewer;
            } else {
               previewer = null;
            }

            if (previewer != null) {
               previewer.seek(TemplateClipCutFragment.getStartTime(this.outer));
            }
         }
      }

   }
}
