/*
 * Moves the edit guide forward. When the loading drawable reports a settled change into state 2,
 * it calls onNextStep on the fragment held by the SaveInfoCallback. Any other report does nothing.
 */
package account.editinfo;

class PopupStateListener implements org.velreren.basecore.widget.loading.LoadingDrawable.LoadingListener {
   final SaveInfoCallback callback;

   PopupStateListener(SaveInfoCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onStateChanged(int from, int state, boolean settled) {
      if (settled && state == 2) {
         this.callback.editFragment.onNextStep();
      }

   }
}
