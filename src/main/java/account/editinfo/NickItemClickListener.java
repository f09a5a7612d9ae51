/*
 * Passes the nickname item at the position captured at bind time to the adapter's select listener.
 * Does nothing while no listener is set.
 */
package account.editinfo;

import android.view.View;

class NickItemClickListener implements View.OnClickListener {
    final NickAdapter adapter;
    final int position;

    NickItemClickListener(NickAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            adapter.selectListener.onNickSelected(adapter.items.get(position));
        }
    }
}
