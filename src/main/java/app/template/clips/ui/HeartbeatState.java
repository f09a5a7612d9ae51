/*
 * Passes each start and end position reported by the previewer on to the cut fragment's position
 * handler unchanged.
 */
package app.template.clips.ui;

import app.evneria.Previewer;

final class HeartbeatState implements Previewer.PositionListener {
   final TemplateClipCutFragment outer;

   HeartbeatState(TemplateClipCutFragment outer) {
      this.outer = outer;
   }

   @Override
   public final void onPosition(int start, int end) {
      TemplateClipCutFragment.onPosition(this.outer, start, end);
   }
}
