package app.template.clips.ui;

import app.evneria.Previewer;

/**
 * Forwards each previewer position update to the host's static onPosition handler.
 */
final class HeartbeatState implements Previewer.PositionListener {
   final ClipListHost outer;

   HeartbeatState(ClipListHost outer) {
      this.outer = outer;
   }

   @Override
   public final void onPosition(int start, int end) {
      ClipListHost.onPosition(this.outer, start, end);
   }
}
