/*
 * Forwards a tap on one login icon to the adapter's current listener with that icon's tag, and
 * does nothing while that listener is null.
 */
package app.login.iconlist;

import android.view.View;

class IconClickListener implements View.OnClickListener {

    final LoginIconAdapter adapter;
    final String item;

    IconClickListener(LoginIconAdapter adapter, String item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);
        }
    }
}
