/*
 * Shared click listener that does nothing, for a caller that must pass one.
 */
package app.template.clips.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();

   @Override
   public final void onClick(View view) {
   }
}
