/*
 * Shared, stateless dialog button handler that dismisses the dialog whichever button was pressed.
 */
package app.template.clips.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
   public static final DismissClickListener INSTANCE = new DismissClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
