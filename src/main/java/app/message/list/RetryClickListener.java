/*
 * A click on the attached view closes the fragment's activity; nothing is reloaded.
 */
package app.message.list;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MessageListFragment fragment;
    
    RetryClickListener(MessageListFragment owner) {
        fragment = owner;
    }
    
    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
