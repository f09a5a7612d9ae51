/*
 * Ends every loading state on the fragment in one step: it finishes the load, stops the animation
 * and dismisses the loading dialog.
 */
package app.message.list;

class RefreshRunnable implements Runnable {
    final MessageListFragment fragment;
    
    RefreshRunnable(MessageListFragment owner) {
        fragment = owner;
    }
    
    @Override
    public void run() {
        fragment.finishLoad();
        fragment.stopLoadingAnimation();
        fragment.dismissLoadingDialog();
    }
}
