/*
 * A swipe reported to this listener closes the fragment's activity; no request is repeated.
 */
package app.message.list;

import app.gesture.SwipeTouchListener;

class RetryCallback implements SwipeTouchListener.OnSwipeListener {
    final MessageListFragment fragment;
    
    RetryCallback(MessageListFragment owner) {
        fragment = owner;
    }
    
    @Override
    public void onSwipe() {
        fragment.finishActivity();
    }
}
