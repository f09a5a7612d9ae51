/*
 * Tap handler for a selectable row: passes its fixed position and item to
 * PendantAdapter.selectPendant, which moves the highlight and notifies the fragment.
 */
package c.i.k.a.pendant;

import android.view.View;

class PendantSelectClickListener implements View.OnClickListener {

    final PendantAdapter adapter;

    final int position;

    final PendantItem item;

    PendantSelectClickListener(PendantAdapter adapter, int position, PendantItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.selectPendant(position, item);
    }
}
