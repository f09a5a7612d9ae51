package account.editinfo;

/**
 * When scrolling settles in state 2, advances the owning edit fragment to its next step.
 */
class PopupStateListener implements org.velreren.basecore.widget.scroll.ScrollController.ScrollListener {
   final SaveInfoCallback callback;

   PopupStateListener(SaveInfoCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onScrollSettled(int from, int state, boolean settled) {
      if (settled && state == 2) {
         this.callback.editFragment.onNextStep();
      }

   }
}
